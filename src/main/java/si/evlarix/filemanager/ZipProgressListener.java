/*
 * Turns archiver progress callbacks into ProgressPostRunnable posts on the activity's handler.
 */
package si.evlarix.filemanager;

class ZipProgressListener implements si.evlarix.filemanager.ui.ZipArchiver.ProgressListener {
	
	final BaseFileManagerActivity activity;
	
	ZipProgressListener(BaseFileManagerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onProgress(int total, int current, float progress) {
		float fraction = 100.0f / total;
		// (current-1)*fraction + fraction equals current*100/total. For example, total 4 and
		// current 2 give a fraction of 25 and a value of 50, posted together with current+1 = 3.
		activity.handler.post(new ProgressPostRunnable(this, 
				(current-1) * fraction + fraction, progress, total, (current+1)));
	}
	
}
