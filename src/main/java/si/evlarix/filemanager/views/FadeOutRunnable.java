/*
 * Fades the layout to zero alpha. HideAnimatorListener then hides the layout and notifies its
 * listener.
 */
package si.evlarix.filemanager.views;

class FadeOutRunnable implements Runnable {
    final AbstractItemLayout view;

    FadeOutRunnable(AbstractItemLayout itemView) {
        this.view = itemView;
    }

    @Override
    public void run() {
        view.animate().alpha(0).setListener(
                new HideAnimatorListener(this)).start();
    }
}
