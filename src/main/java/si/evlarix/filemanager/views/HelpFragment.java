/*
 * Help screen fragment that shows a web page instead of a grid of file items. onNoItems builds the
 * help address with ShareHelper.getLanguage3 inserted as the language value. It then prepares the
 * web view and shows a progress bar, which HelpPageClient hides when the page finishes or fails to
 * load. The grid, slot and item methods required by the base class return null or 0, or do
 * nothing.
 */
package si.evlarix.filemanager.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.List;

import si.evlarix.filemanager.AppLayouts;
import si.evlarix.filemanager.ViewIds;
import si.evlarix.filemanager.model.BaseItem;
import si.evlarix.filemanager.model.GridCell;
import si.evlarix.filemanager.model.Screen;
import si.evlarix.filemanager.ui.ShareHelper;

public class HelpFragment extends AbstractFileFragment
{

	/**
	 * The arguments are not used. Each call returns a new fragment with no arguments set.
	 */
	public static HelpFragment newInstance(int numPages2, int mainPage,
			String viewMode2)
	{
		HelpFragment fragment = new HelpFragment();
		return fragment;
	}


	/**
	 * Does nothing when the container has no help web view. The container itself must already
	 * exist.
	 */
	public void loadHelpUrl(String helpAddress)
	{
		WebView helpWeb = (WebView) container
				.findViewById(ViewIds.help_web_view);
		if (helpWeb != null)
			helpWeb.loadUrl(helpAddress);
	}
	
	@Override
	public int getCurrentPage()
	{
		return this.pageNumber;
	}

	@Override
	public Screen getViewMode()
	{
		return Screen.HELP;
	}

	/**
	 * attachToRoot is false, so the parent only supplies layout params, and the caller is
	 * responsible for adding the returned view.
	 */
	@Override
	public ViewGroup createContainer(LayoutInflater inflater, ViewGroup container)
	{
		container = (ViewGroup) inflater.inflate(AppLayouts.fragment_screen_slide_help, container,
				false);
		return container;
	}

	/**
	 * None of the grid-related methods below provide slots, elements or items. This screen has
	 * none.
	 */
	@Override
	public GridCell getSlot(int position)
	{
		return null;
	}

	@Override
	public void onLayoutAttached(FrameLayout layer)
	{
	}

	@Override
	public List<BaseItem> getElements()
	{
		return null;
	}

	@Override
	public ViewGroup createEmptyView(FrameLayout layer)
	{
		return null;
	}

	@Override
	public FileItemView createFileItem(LayoutInflater inflater)
	{
		return null;
	}

	@Override
	public FrameLayout getItemLayer()
	{
		return null;
	}

	@Override
	public void onLayoutDetached(FrameLayout layer)
	{
	}

	@Override
	public void onNoItems()
	{
		String link =
				"http://www.help.example/AppHelp/index.php?m=%@&v=%@"
				+ "&u=%@&l="
				+ ShareHelper.getLanguage3()
				+ "&r=%@&ai=%@&av=%@&wW=%d&wH=%d&re=1&x";
		WebView helpWeb = (WebView) container
				.findViewById(ViewIds.help_web_view);
		// Unlike loadHelpUrl, this assumes the web view and progress bar are present in the
		// container.
		if (helpWeb.getSettings() != null)
			helpWeb.getSettings().setJavaScriptEnabled(true);
		// The fully transparent color lets the fragment's background show behind the page.
		helpWeb.setBackgroundColor(0x00000000);

		// The page is rendered on a software layer rather than a hardware one.
		helpWeb.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		
		final ProgressBar progress = (ProgressBar) container.findViewById(ViewIds.help_progress);
		progress.setVisibility(View.VISIBLE);
		
		// The client hides the progress bar once loading ends or an error is reported.
		helpWeb.setWebViewClient(new HelpPageClient(this, progress));
		// Passing true also removes disk cache files, so the page is fetched again on each call.
		helpWeb.clearCache(true);
		helpWeb.loadUrl(link);
	}

	@Override
	public int getItemWidth()
	{
		return 0;
	}

	@Override
	public int getItemHeight()
	{
		return 0;
	}

	@Override
	public int getItemsPerPage()
	{
		return 0;
	}

	@Override
	public int getPageOffset()
	{
		return 0;
	}

	@Override
	public void onResultText(String result)
	{
	}

	@Override
	public void onItemAttached(FileItemView item)
	{
	}

	@Override
	public void layoutItems(FrameLayout layer)
	{
	}

	@Override
	public int getColumnCount()
	{
		return 0;
	}

	@Override
	public int getMaxItems()
	{
		return 0;
	}
}
