/*
 * Shows a progress view while a Worker loads in the background, then switches back to the main
 * view. The activity's layout must contain views with the ids progressContainer and
 * mainViewContainer; the constructor only logs if either is missing. Call execute() once:
 * onPreExecute and onPostExecute run on the UI thread, and load() runs on a worker thread.
 */
package lottery.gui.utils.view;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import lottery.gui.R;

public class ProgressDialogController extends AsyncTask<Void, Void, Void> {

    private static final String TAG = ProgressDialogController.class.getCanonicalName();

    public interface Worker {
        /**
         * Runs off the UI thread, so it must not touch views.
         */
        public void load();
    }

    private View progressContainer;
    private View mainViewContainer;

    private Worker worker;

    public ProgressDialogController(Activity activity, Worker worker) {
        this.worker = worker;

        progressContainer = activity.findViewById(R.id.progressContainer);
        mainViewContainer = activity.findViewById(R.id.mainViewContainer);
        if (progressContainer == null || mainViewContainer == null) {
            Log.e(TAG, "There must be two views with id: progressContainer and mainViewContainer");
        }
    }

    protected void onPreExecute() {
        progressContainer.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the main view's space in the layout while it is hidden.
        mainViewContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    protected Void doInBackground(Void... params) {
        worker.load();
        return null;
    }

    protected void onPostExecute(Void result) {
        progressContainer.setVisibility(View.INVISIBLE);
        mainViewContainer.setVisibility(View.VISIBLE);
    }
}
