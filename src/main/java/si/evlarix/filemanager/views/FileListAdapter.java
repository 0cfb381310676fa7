/*
 * Backs a list view with a list of items and builds a fresh row view for each position. Secure
 * items get a complex-folder row and all others a file row. Each row is bound to its item, given
 * its position and color label, and passed to the owning ListPageFragment so it can attach a
 * callback.
 */
package si.evlarix.filemanager.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import si.evlarix.filemanager.AppLayouts;
import si.evlarix.filemanager.model.BaseItem;
import si.evlarix.filemanager.model.SecureItem;

public class FileListAdapter extends BaseAdapter {

	// data source of the list adapter
	private List<BaseItem> items; // list of objects

	Context context;
	ListPageFragment owner;
	
	public FileListAdapter(Context context, List<BaseItem> items, ListPageFragment owner) {
		this.items = items;
		this.context = context;
		this.owner = owner;
	}

	/**
	 * Replaces the whole list and tells the list view to rebuild its rows.
	 */
	public void setItems(List<BaseItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids come from each item's own index, not from its position in the list.
		return items.get(position).getIndex();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is never reused, so every call inflates a new row.
		FileItemView result = null;
		BaseItem item = items.get(position);
		LayoutInflater inflater = LayoutInflater.from(context);
		if (item instanceof SecureItem) {
			final FMFolderView folder = (FMFolderView) inflater.inflate(
					AppLayouts.folder_complex_view_list, null);
			folder.createItem(item, 0, 0);
			result = (FileItemView) folder;
		} else {
			final FMFileView file =  (FMFileView) inflater.inflate(AppLayouts.file_view_list, null);
			file.createItem(item, 0, 0);
			result = file;
		}
		result.setupClickListeners();
		
		result.setPosition(position);		
		if (item != null) {
			result.setColorLabel(item.getColor());
		}
		owner.onItemAttached(result);
		result.setTag(new ViewHolder());
		// Rows alternate two background colors: even positions get the first and odd positions the
		// second.
		if ((position % 2) == 0) {
			result.setBackgroundColor(0xFF303037);
		} else {
			result.setBackgroundColor(0xFF414147);
		}
		return result;
	}

	@Override
	public boolean isEnabled(int position) {
	    return true;
	}

	static class ViewHolder {
	}
}
