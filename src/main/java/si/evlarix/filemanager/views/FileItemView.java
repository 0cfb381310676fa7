/*
 * Abstract base for file and folder tiles. It draws a highlighted state with a looping wobble, a
 * dashed text border and a checkbox, and it shows a color label and a thumbnail image. Thumbnails
 * are decoded from a file under the parent's thumbnail directory into a bitmap taken from a shared
 * pool. When that file is missing or a reset is requested, the activity's file menu is opened
 * instead. Clicks are wired by setupClickListeners, events leave through Callback, and thumbnail
 * bitmaps go back to the pool when the view is detached.
 */
package si.evlarix.filemanager.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.util.ArrayList;

import si.evlarix.filemanager.BaseFileManagerActivity;
import si.evlarix.filemanager.ViewIds;
import si.evlarix.filemanager.model.BaseItem;
import si.evlarix.filemanager.model.ElementKind;
import si.evlarix.filemanager.model.FileSystemApp;
import si.evlarix.filemanager.model.ItemColor;
import si.evlarix.filemanager.ui.FileUtils;
import si.evlarix.mymeasurescommon.DrawableIds;

public abstract class FileItemView extends RelativeLayout
{
	static final String TAG = FileItemView.class.getSimpleName();

	/**
	 * Process-wide store of thumbnail bitmaps. Detached views give their bitmaps back, and obtain
	 * hands them out again.
	 */
	private static class BitmapPool
	{
		/**
		 * Unbounded list shared by every item. It is guarded by the class lock through the two
		 * synchronized methods.
		 */
		private static ArrayList<Bitmap>pool = new ArrayList<Bitmap>();

		/**
		 * Takes the oldest pooled bitmap and keeps it only if it matches the requested size.
		 * Otherwise a new ARGB_4444 bitmap is created. For example, a request for 120x90 when the
		 * first pooled bitmap is 100x100 recycles that bitmap and allocates a fresh 120x90 one.
		 */
		public synchronized static Bitmap obtain(int width, int height)
		{
			if (pool.isEmpty())
				return Bitmap.createBitmap(width, height, Config.ARGB_4444);
			return reuseOrCreate(width, height, pool.remove(0));
		}

		/**
		 * Runs under obtain's lock. A mismatched or unusable bitmap is recycled and dropped rather
		 * than put back, so each call shrinks the pool by at most one.
		 */
		private static Bitmap reuseOrCreate(int width, int height, Bitmap bmp)
		{
			if (bmp == null || bmp.isRecycled()
					|| bmp.getHeight() != height
					|| bmp.getWidth() != width)
			{
				if (bmp != null && !bmp.isRecycled())
					bmp.recycle();
				return Bitmap.createBitmap(width, height, Config.ARGB_4444);
			}
			return bmp;
		}

		/**
		 * Null is ignored. Every other bitmap is appended for later reuse.
		 */
		public synchronized static void recycle(Bitmap thumbnailBitmap)
		{
			if (thumbnailBitmap != null)
				pool.add(thumbnailBitmap);
		}
	}
	/**
	 * Events a tile reports to whoever owns it. Handlers are installed with setCallback.
	 */
	public interface Callback
	{
		void onSelected(FileItemView subject);
		void onLongSelected(FileItemView subject, boolean complexFolder);
		void onRename(FileItemView subject);
		void onDropped(BaseItem element, FileItemView subject);
		void onEmpty();
		void onMenu(FileItemView fileItemView);
	}

	/**
	 * Bound to the thread that calls initHandler. decodeThumbnail posts the finished image through
	 * it when it runs off the main thread, so initHandler must have run on the main thread first.
	 */
	protected Handler handler;

	protected int position;

	protected boolean selected;

	/**
	 * When false, highlight leaves the checkbox hidden.
	 */
	protected boolean showCheckbox = true;

	protected boolean highlighted;

	protected BaseItem element;

	AnimatorSet animatorSet = new AnimatorSet();

	/**
	 * The running wobble animation, if any. It is replaced on each highlight and cancelled on
	 * unhighlight.
	 */
	ObjectAnimator rotationAnimator;

	protected boolean rotationAnimationEnabled = true;

	/**
	 * Bitmap the thumbnail is decoded into. It comes from BitmapPool and goes back there on
	 * detach.
	 */
	protected Bitmap thumbnailBitmap;

	Callback callback;

	public abstract FileItemView createItem(BaseItem element, int type, int position);

	public abstract void setItemSize(int itemWidth, int itemHeight);

	public abstract void onBindData();

	public void onLayoutDone()
	{
	}

	public abstract boolean select();

	public abstract ElementKind getType();

	/**
	 * Set while a decode is in progress, so overlapping decodeThumbnail calls return at once.
	 */
	protected boolean loadingThumbnail = false;

	public abstract void onHighlightChanged();

	/**
	 * here we calculate padding needed for correctly shown image in the image
	 * container
	 */
	protected void fitThumbnailPadding()
	{
		// The padding below is added to the wrapper's current padding, so the result depends on
		// the padding at the time of the call.
		RelativeLayout fileThumbnailSquare = 
				(RelativeLayout) findViewById(ViewIds.thumb_wrapper);
		ImageView img = 
				(ImageView) findViewById(ViewIds.file_thumbnail);

		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		Display disp = wm.getDefaultDisplay();
		DisplayMetrics dispMetrics = new DisplayMetrics();
		disp.getMetrics(dispMetrics);

		// Worked example: a 200x100 content box with aspect ratio 1.0 gives 1 < 2, so the
		// horizontal branch runs. It adds ceil((200 - 100*1)/2) = 50 on each side, leaving 100x100
		// for the image. A 100x200 box instead takes the vertical branch and gets 50 on top and
		// bottom.
		float contentWidth = fileThumbnailSquare.getWidth()
				- (fileThumbnailSquare.getPaddingLeft() + fileThumbnailSquare.getPaddingRight());
		float contentHeight = fileThumbnailSquare.getHeight()
				- (fileThumbnailSquare.getPaddingTop() + fileThumbnailSquare.getPaddingBottom());
		
		int newPadding;

		// The view's context must be a BaseFileManagerActivity, or this cast throws.
		float aspectRatio = ((BaseFileManagerActivity) getContext()).getThumbnailAspectRatio();
		float nexusDensity = dispMetrics.density;

		// A box wider than the thumbnail's aspect ratio gets side
		// padding, otherwise top and bottom padding.
		if (aspectRatio < (contentWidth / contentHeight))
		{
			// padding horizontal
			newPadding = (int) Math
					.ceil((contentWidth - (contentHeight * aspectRatio)) / 2);
			fileThumbnailSquare.setPadding(
					fileThumbnailSquare.getPaddingLeft() + newPadding,
					fileThumbnailSquare.getPaddingTop(),
					fileThumbnailSquare.getPaddingRight() + newPadding,
					fileThumbnailSquare.getPaddingBottom());
		}
		else
		{
			// padding vertical
			newPadding = (int) Math
					.ceil((contentHeight - (contentWidth / aspectRatio)) / 2);
			fileThumbnailSquare.setPadding(
					fileThumbnailSquare.getPaddingLeft(), 
					fileThumbnailSquare.getPaddingTop() + newPadding,
					fileThumbnailSquare.getPaddingRight(),
					fileThumbnailSquare.getPaddingBottom() + newPadding);
		}
		// requestLayout is needed because padding changes alter the wrapper's measured content
		// area.
		invalidate();
		requestLayout();
	}

	/**
	 * Makes the tile clickable and long-clickable and installs listeners bound to this tile.
	 */
	public void setupClickListeners()
	{
		setClickable(true);
		setOnClickListener(new FileItemClickListener(this));

		setLongClickable(true);

		OnLongClickListener itemLongClick = new ItemLongClickListener(this);

		setOnLongClickListener(itemLongClick);
	}

	/**
	 * The no-argument Handler uses the calling thread's looper, so this must be called on the main
	 * thread.
	 */
	protected void initHandler()
	{
		handler = new Handler();
	}

	public Callback getCallback()
	{
		return this.callback;
	}

	public FileItemView(Context context)
	{
		super(context);
		setAnimationCacheEnabled(false);
	}

	public FileItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setAnimationCacheEnabled(false);
	}

	public FileItemView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setAnimationCacheEnabled(false);
	}

	public BaseItem getFMFilesystemElement()
	{
		return this.element;
	}

	public int getPosition()
	{
		return position;
	}

	public View getTitleContainer()
	{
		return findViewById(ViewIds.file_title_wrapper);
	}

	/**
	 * Loads from the existing thumbnail file when there is one. The file menu opens only when the
	 * file is absent.
	 */
	public void refreshThumbnail()
	{
		loadThumbnail(false);
	}

	public void unhighlight()
	{
		highlighted = false;
		if (rotationAnimator != null)
		{
			// The repeat count is zeroed before cancelling, so the infinite repeat is cleared
			// along with the running pass.
			rotationAnimator.setRepeatCount(0);
			rotationAnimator.cancel();
		}
		// Eases the tile back to upright over 60 ms from whatever angle the cancelled wobble left
		// it at.
		animate().rotation(0).setDuration(60).setStartDelay(0).start();

		RelativeLayout wrapperBox = (RelativeLayout) this.findViewById(ViewIds.text_wrapper_box);
		if (wrapperBox != null)
			wrapperBox.setBackgroundDrawable(null);

		ImageView checkBox = (ImageView) this.findViewById(ViewIds.checkbox);
		if (checkBox != null)
			checkBox.setVisibility(INVISIBLE);
		// Subclasses hear about highlight changes only here; highlight does not call this hook.
		onHighlightChanged();

		invalidate();
	}

	@Override
	public boolean isSelected()
	{
		return this.selected;
	}

	public void highlight()
	{
		highlighted = true;
		if (rotationAnimationEnabled)
		{
			// Random start delay of 100 to 200 ms. Math.random()*101 lies in [0, 101), the cast
			// truncates it to 0..100, and 100 is added. Tiles highlighted together therefore start
			// out of step.
			long delay = (long)(Math.random()*101)+100;
			// Any earlier wobble is cancelled, so two animators never drive the rotation at once.
			if (rotationAnimator != null)
				rotationAnimator.cancel();
			// Swings between 1.05 and -1.05 degrees at 120 ms per swing. A repeat count of -1
			// repeats forever, and REVERSE makes each pass run back the other way.
			rotationAnimator = ObjectAnimator.ofFloat(this, "rotation", 1.05f, -1.05f);
			rotationAnimator.setDuration(120);
			
			rotationAnimator.setStartDelay(delay);
			rotationAnimator.setRepeatCount(-1);
			rotationAnimator.setRepeatMode(ValueAnimator.REVERSE);
			rotationAnimator.start();
		}

		RelativeLayout wrapperBox = (RelativeLayout) this.findViewById(ViewIds.text_wrapper_box);
		if (wrapperBox != null)
			wrapperBox.setBackgroundResource(DrawableIds.dashed_border_grey);

		ImageView checkBox = (ImageView) this.findViewById(ViewIds.checkbox);
		if (checkBox != null && this.showCheckbox)
			checkBox.setVisibility(VISIBLE);
	}

	/**
	 * The bitmap goes back to the pool and the field is cleared, so a reattached view obtains a
	 * fresh one on its next decode.
	 */
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		BitmapPool.recycle(thumbnailBitmap);
		thumbnailBitmap = null;
	}
	
	public void setCallback(Callback callback)
	{
		this.callback = callback;
	}
	
	public void setPosition(int position)
	{
		this.position = position;
	}
	
	/**
	 * Takes height before width. It writes straight into the existing layout params, so the view
	 * must already have them. The size takes effect on the next layout pass, while x and y move
	 * the view at once.
	 */
	public void layoutAt(int height, int width, float x, float y, int pos)
	{
		position = pos;
		getLayoutParams().width = width;
		getLayoutParams().height = height;
		
		setX(x);
		setY(y);
	}
	
	/**
	 * A null color leaves the label unchanged. The label view must exist whenever a color is
	 * given.
	 */
	public void setColorLabel(ItemColor color)
	{
		if (color == null)
			return;
		View line = this.findViewById(ViewIds.underline_color_line);
		switch (color)
		{
		case CLEAR:
			line.setBackgroundColor(Color.TRANSPARENT);
			break;
		case RED:
			line.setBackgroundResource(DrawableIds.kvadratek_rdeca);
			break;
		case ORANGE:
			line.setBackgroundResource(DrawableIds.kvadratek_oranzna);
			break;
		case YELLOW:
			line.setBackgroundResource(DrawableIds.kvadratek_rumena);
			break;
		case GREEN:
			line.setBackgroundResource(DrawableIds.kvadratek_zelena);
			break;
		case BLUE:
			line.setBackgroundResource(DrawableIds.kvadratek_modra);
			break;
		case VIOLET:
			line.setBackgroundResource(DrawableIds.kvadratek_vijolicna);
			break;
		case GRAY:
			line.setBackgroundResource(DrawableIds.kvadratek_siva);
			break;
		}
	}

	/**
	 * The thumbnail file is the app base path plus the parent's thumbnail directory plus the
	 * element's path. An empty or null element path means there is no file. An existing file is
	 * loaded on a new background thread unless reset is true. Otherwise the activity's file menu
	 * is opened on the thumbnail view with a ThumbnailPathReceiver.
	 */
	public void loadThumbnail(boolean reset)
	{
		String basePath = FileSystemApp.getInstance().getThumbnailPath(this.getFMFilesystemElement().getParentId());
		File thumbPath = 
				this.element.getPath() != null && !"".equals(this.element.getPath()) ?
						new File(FileUtils.getBasePath() + basePath + this.element.getPath()) 
						: null;
		
		if (thumbPath != null && thumbPath.exists() && !reset)
			new Thread(new ThumbnailLoader(this, basePath)).start();
		else
		{
			if (getContext() != null)
			{
				((BaseFileManagerActivity) this.getContext()).showFileMenu(
						this.findViewById(ViewIds.file_thumbnail), 
								this.element, new ThumbnailPathReceiver(this));
			}
		}
	}

	/**
	 * Decodes in two passes. The first reads only the dimensions. The second decodes into a bitmap
	 * of exactly that size, either the current one or one from the pool, by passing it as
	 * inBitmap.
	 */
	void decodeThumbnail(final ImageView imgView, final String improvedPath)
	{
		if (this.loadingThumbnail)
			return;
		this.loadingThumbnail = true;

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(improvedPath, options);
		// decodeFile reports an unreadable or missing file with dimensions below 1. The flag is
		// cleared so a later attempt can run.
		if (options.outWidth < 1 || options.outHeight < 1)
		{
			this.loadingThumbnail = false;
			return;
		}
		// The current bitmap is kept only if it is still usable and already matches the file's
		// size.
		if (this.thumbnailBitmap == null || this.thumbnailBitmap.isRecycled() 
				|| this.thumbnailBitmap.getWidth() != options.outWidth
				|| this.thumbnailBitmap.getHeight() != options.outHeight)
			this.thumbnailBitmap = BitmapPool.obtain(options.outWidth, options.outHeight);
		options.inJustDecodeBounds = false;
		options.inBitmap = thumbnailBitmap;
		options.inSampleSize = 1;
		BitmapFactory.decodeFile(improvedPath, options);
		// On the main thread the image is shown and faded in directly. Off it, the flag is left
		// set here and the work goes to a FadeInRunnable posted through handler.
		if (Looper.getMainLooper().getThread() == Thread.currentThread())
		{
			this.loadingThumbnail = false;
			imgView.setImageBitmap(thumbnailBitmap);
			imgView.animate().alpha(1).setDuration(200).start();
		}
		else
			handler.post(new FadeInRunnable(this, imgView));
	}
}
