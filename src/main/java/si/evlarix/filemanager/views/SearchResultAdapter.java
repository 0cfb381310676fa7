/*
 * Binds search results to list rows. getView reuses a recycled row with its ViewHolder tag, or
 * inflates a new row and caches its child views in one. It then fills the title and the parent
 * folder name, and alternates two background colors by position. Folders get a fixed closed folder
 * icon and no date. Every other item is cast to FileItem, loads its thumbnail through
 * ThumbnailLoader and shows its relative modified date. setItems swaps the list without notifying,
 * so callers must call notifyDataSetChanged afterwards.
 */
package si.evlarix.filemanager.views;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import si.evlarix.filemanager.AppLayouts;
import si.evlarix.filemanager.ViewIds;
import si.evlarix.filemanager.model.BaseItem;
import si.evlarix.filemanager.model.FileItem;
import si.evlarix.filemanager.model.FileSystemApp;
import si.evlarix.filemanager.model.SecureItem;
import si.evlarix.filemanager.ui.DateFormatter;
import si.evlarix.filemanager.ui.ThumbnailLoader;
import si.evlarix.mymeasurescommon.DrawableIds;

public class SearchResultAdapter extends BaseAdapter
{
	/**
	 * The inflater is static, shared by all instances and replaced by every constructor call.
	 */
	private static LayoutInflater inflater = null;
	Activity activity;
	List<BaseItem> items;

	public SearchResultAdapter(Activity activity, List<BaseItem> items)
	{
		this.activity = activity;
		this.items = items;
		inflater = (LayoutInflater) this
		        .activity
		        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public BaseItem getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Row ids are simply list positions.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		ViewHolder holder;
		// A recycled row already carries its ViewHolder in the tag, so no lookups are needed.
		if (convertView != null)
		{
			holder = (ViewHolder) view.getTag();
		}
		else
		{
			view = inflater.inflate(AppLayouts.search_iten, null);
			holder = new ViewHolder();
			holder.titleView = (TextView) view.findViewById(ViewIds.search_title);
			holder.dateView = (TextView) view.findViewById(ViewIds.search_date);
			holder.folderTitleView = (TextView) view.findViewById(ViewIds.search_folder_title);
			holder.folderContainer = (LinearLayout) view.findViewById(ViewIds.search_folder_container);
			holder.thumbView = (ImageView) view.findViewById(ViewIds.search_thumb);
			view.setTag(holder);
		}

		holder.titleView.setText(items.get(position).getName());
		final BaseItem item = items.get(position);
		// The click listener is set on every bind, so a recycled row's container acts on its
		// current item.
		holder.folderContainer.setOnClickListener(new SearchResultClickListener(this,item));
		if (items.get(position) instanceof SecureItem)
		{
			holder.thumbView.setImageResource(DrawableIds.fm_folder_icon_closed_2);
			// The date is cleared because the row may have been recycled from a file row.
			holder.dateView.setText("");
			// A parentId of zero or less means no parent,
			// so the label is cleared.
			if (item.getParentId() > 0)
			{
				holder.folderTitleView.setText(FileSystemApp.getInstance().findFolder(item.getParentId()).getName());
			}
			else
			{
				holder.folderTitleView.setText("");
			}
		}
		else
		{
			ThumbnailLoader thumbnailLoader = new ThumbnailLoader(holder.thumbView, items.get(position));
			thumbnailLoader.loadThumbnail(activity);
			// A parentId of zero or less means the item has no parent folder, so the label is
			// cleared.
			if (item.getParentId() > 0)
			{
				holder.folderTitleView.setText(FileSystemApp.getInstance().findFolder(item.getParentId()).getName());
			}
			else
			{
				holder.folderTitleView.setText("");
			}
			holder.dateView.setText(DateFormatter.formatRelative(((FileItem) items.get(position)).getModified(), activity.getBaseContext(), false));
		}

		// Even positions (0, 2, 4, …) use the darker opaque ARGB color and odd positions the
		// lighter one, which keeps the stripes stable when rows are recycled.
		if (position % 2 == 0)
		{
			view.setBackgroundColor(0xff303037);
		}
		else
		{
			view.setBackgroundColor(0xff414147);
		}

		return view;
	}

	static class ViewHolder
	{
		TextView titleView;
		TextView folderTitleView;
		TextView dateView;
		LinearLayout folderContainer;
		ImageView thumbView;
	}

	/**
	 * The list is replaced without calling notifyDataSetChanged.
	 */
	public void setItems(List<BaseItem> items)
	{
		this.items = items;
	}
}
