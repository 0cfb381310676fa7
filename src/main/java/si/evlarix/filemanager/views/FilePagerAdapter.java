/*
 * Base pager adapter that keeps a map from page number to the live file fragments, along with
 * shared paging state such as the folder id, grid size and file list. Fragments join the map
 * through addFragment, which also gives them the subclass's callbacks and a reference back to this
 * adapter. They leave it when the pager destroys their page, or through removeMatching. The lookup
 * methods search only the fragments held in the map, and getItemPosition tells the pager that any
 * fragment missing from the map is gone.
 */
package si.evlarix.filemanager.views;

import android.app.FragmentManager;
import android.view.ViewGroup;

import androidx.legacy.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import si.evlarix.filemanager.model.BaseItem;

public abstract class FilePagerAdapter extends FragmentStatePagerAdapter {

	/**
	 * Keyed by page number from getPageNumber. Because this is a HashMap, iteration in
	 * findElements and removeMatching is not in page order.
	 */
	protected HashMap<Integer, AbstractFileFragment> fragments;
	protected int folderId;
	protected int startPosition = 0;
	protected int columnCount = 1;
	protected int rowCount = 1;
	protected int selectedPosition = 0;
	protected int pageCount;
	protected int offscreenLimit;
	protected List<BaseItem> files = new ArrayList<>();
	protected boolean refreshEnabled;
	protected PageListener listener;
	protected ViewPager viewPager;

	public interface PageListener {

		void onFileRemoved(BaseItem file);

		void onFileAdded(BaseItem file);
		void onElementAdded(FileItemView e);
		void onElementMoved(FileItemView e, int position);

		void onElementRemoved(FileItemView file);

		void onReset();

		void onUpdate();

		void onRefresh();

		void onElementUpdated(FileItemView file);

		void onPageSelected(int page);

	}

	public FilePagerAdapter(FragmentManager childFragmentManager, int folderId) {
		super(childFragmentManager);
		this.folderId = folderId;
		this.fragments = new HashMap<>();
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}

	public void setFiles(List<BaseItem> files) {
		this.files = files;
	}

	/**
	 * Looks up page position + 1. It returns null when the map size is not greater than position,
	 * for example position 3 with three fragments, and also when that page has no entry.
	 */
	public AbstractFileFragment getNextFragment(int position) {
		if (fragments.size() > position) {
			return fragments.get(position + 1);
		}
		return null;
	}

	public AbstractFileFragment getFragment(int position) {
		// An empty map gives null without a lookup; otherwise null means no fragment is stored for
		// that page.
		if (fragments.size() > 0) {
			return fragments.get(position);
		}
		return null;
	}

	public void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
	}

	public void setFolderId(int folderId) {
		this.folderId = folderId;
	}

	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}

	public int getFolderId() {
		return this.folderId;
	}

	public int getRowCount() {
		return this.rowCount;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
		// Drops the page's entry after the superclass has destroyed it, so lookups and
		// getItemPosition stop seeing that fragment.
		fragments.remove(position);
		this.removeFragment(position);
	}

	public HashMap<Integer, AbstractFileFragment> getFragments() {
		return fragments;
	}

	public List<BaseItem> getFiles() {
		return files;
	}

	public int getColumnCount() {
		return columnCount;
	}

	public void clearFiles() {
		// Empties the current list in place, so anyone holding the list passed to setFiles sees it
		// cleared; a null list is skipped.
		if (files != null) {
			files.clear();
		}
	}

	public FileItemView findElement(int position, int page) {
		// Scans that page's item views and returns the first one whose position equals position,
		// or null if none does.
		AbstractFileFragment frag = getFragment(page);
		List<FileItemView> elements = frag.getItemViews();
		for (FileItemView e : elements) {
			if (e.getPosition() == position) {
				return e;
			}
		}
		return null;
	}

	@Override
	public int getItemPosition(Object object) {
		AbstractFileFragment frag = (AbstractFileFragment) object;

		// check if fragment exists in the frags list
		boolean found = false;
		for (AbstractFileFragment f : fragments.values()) {
			// Compared by identity, so an equal but distinct fragment counts as absent and gets
			// POSITION_NONE.
			if (f == frag) {
				found = true;
			}
		}
		if (!found) {
			return PagerAdapter.POSITION_NONE;
		}

		if (frag != null) {
			// A fragment still in the map reports its own page number as its position.
			return frag.getPageNumber();
		}
		return PagerAdapter.POSITION_NONE;
	}

	public List<FileItemView> findElements(List<BaseItem> fmFiles) {
		// Matches each given item to each view's element by identity across all mapped fragments.
		// A null list gives null, no match gives an empty list, and an item listed twice yields
		// its view twice.
		if (fmFiles == null) {
			return null;
		}
		List<FileItemView> matches = new ArrayList<>();
		for (AbstractFileFragment fg : fragments.values()) {
			for (BaseItem f : fmFiles) {
				for (FileItemView e : fg.getItemViews()) {
					if (f == e.getFMFilesystemElement()) {
						matches.add(e);
					}
				}
			}
		}
		return matches;
	}

	public void addFragment(AbstractFileFragment fragment) {
		// Keyed by page number, so a fragment for a page already in the map replaces the old
		// entry; a listener the fragment already has is kept.
		this.fragments.put(fragment.getPageNumber(), fragment);
		if (fragment.getListener() == null) {
			fragment.setListener(getCallbacks());
		}
		fragment.setPager(this);
	}

	public void removeMatching(AbstractFileFragment frag, List<BaseItem> items) {
		// Offers the items to every other non-null fragment. Each fragment whose addItems returns
		// true is then dropped from the map unless it is page 0. The removal runs after the loop,
		// since changing the map while iterating its values would throw
		// ConcurrentModificationException.
		List<Integer> remainingFragments = new ArrayList<Integer>();
		for (AbstractFileFragment f : this.fragments.values()) {
			if (f != null && f != frag) {
				if (f.addItems(items)) {
					remainingFragments.add(f.getPageNumber());
				}
			}
		}
		for (Integer num : remainingFragments) {
			if (num != 0) {
				this.fragments.remove(num);
			}
		}
	}

	public void removeFragment(Integer pos) {
		this.fragments.remove(pos);
	}

	public void setListener(PageListener listener) {
		this.listener = listener;
	}

	/**
	 * Supplied by subclasses and given to each added fragment that has no listener yet.
	 */
	public abstract AbstractFileFragment.FileViewListener getCallbacks();

	public void setRefreshEnabled(boolean refreshEnabled) {
		this.refreshEnabled = refreshEnabled;
	}

}
