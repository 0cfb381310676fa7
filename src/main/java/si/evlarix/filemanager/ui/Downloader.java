/*
 * Copies bytes to a file on an AsyncTask background thread, either from a stream the caller
 * supplies or from an HTTP GET, and reports back through DownloadListener. Each static entry point
 * creates and executes a fresh task. doInBackground writes in 4096-byte chunks and publishes
 * fractional progress, onProgressUpdate forwards it to onProgress on the main thread, and
 * onPostExecute hands the final boolean to onComplete. After a full write, verify(path) decides
 * success; with no listener the write alone counts as success. An IOException thrown once the
 * output file is open deletes that file and yields false.
 */
package si.evlarix.filemanager.ui;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Downloader {

    /**
     * Starts a StreamSaveTask and returns at once; the result arrives later through the listener
     * on the main thread.
     */
    public static void saveStream(InputStream input, String destPath, DownloadListener listener) {
        new StreamSaveTask(input, destPath, listener).execute();
    }

    /**
     * downloadPath is the URL and destPath the target file; they reach doInBackground as sUrl[0]
     * and sUrl[1].
     */
    public static void download(String downloadPath, String destPath, DownloadListener listener) {
        new DownloadTask(listener).execute(downloadPath, destPath);
    }

    /**
     * Writes an already open stream to destPath; the task closes the stream when done, so the
     * caller must not reuse it.
     */
    private static class StreamSaveTask extends AsyncTask<Void, Float, Boolean> {

        private InputStream input;

        private String destPath;

        private DownloadListener listener;

        public StreamSaveTask(InputStream input, String destPath, DownloadListener listener) {
            this.input = input;;
            this.destPath = destPath;
            this.listener = listener;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            FileOutputStream output = null;
            // This local shadows the field and takes its value inside the try, so the finally
            // block closes the same stream even if opening the output fails.
            InputStream input = null;
            boolean verified = false;

            try {
                input = this.input;
                output = new FileOutputStream(destPath);
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                // available() counts the bytes readable without blocking, which need not be the
                // whole stream; when it is 0, no progress is published.
                long fileLength = input.available();
                // Stops when read returns 0 or -1. With fileLength 10000, the first full chunk
                // publishes 4096/10000 = 0.4096.
                while ((count = input.read(data)) > 0) {
                    total += count;
                    output.write(data, 0, count);
                    if(fileLength > 0) {
                        publishProgress((float) total / (float) fileLength);
                    }
                }

                // verify runs only after every byte is written, and its answer becomes the task
                // result; unlike DownloadTask, a false answer here leaves the file on disk.
                if(listener != null) {
                    verified = listener.verify(destPath);
                } else {
                    verified = true;
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // Deletes only if the output was opened; a FileNotFoundException from opening
                // destPath means no file was created.
                if(output != null && destPath != null) {
                    File f = new File(destPath);
                    f.delete();
                }
                verified = false;
            } catch (IOException e) {
                e.printStackTrace();
                if(destPath != null) {
                    File f = new File(destPath);
                    f.delete();
                }
                verified = false;
            } finally {
                // Close errors are ignored so they cannot change the result already decided.
                if (input != null) {
                    try {
                        input.close();
                    } catch (Exception e2) {
                    }
                }
                if (output != null) {
                    try {
                        output.close();
                    } catch (Exception e3) {
                    }
                }
            }

            return verified;
        }

        /**
         * Runs on the main thread; values[0] is the fraction computed in doInBackground.
         */
        @Override
        protected void onProgressUpdate(Float... values) {
            super.onProgressUpdate(values);

            if(listener != null) {
                listener.onProgress(values[0]);
            }
        }

        /**
         * Receives doInBackground's return value on the main thread and passes it to onComplete.
         */
        @Override
        protected void onPostExecute(Boolean value) {
            super.onPostExecute(value);

            if(listener != null) {
                listener.onComplete(value);
            }
        }
    }

    /**
     * Fetches a URL with HttpURLConnection and streams the response body into a local file.
     */
    private static class DownloadTask extends AsyncTask<String, Float, Boolean> {

        private DownloadListener listener;

        public DownloadTask(DownloadListener listener) {
            this.listener = listener;
        }

        @Override
        protected Boolean doInBackground(String... sUrl) {
            InputStream input = null;
            FileOutputStream output = null;
            HttpURLConnection connection = null;

            boolean verified = false;

            try {
                Log.e("Download", "URL: "+sUrl[0]);
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Log.e("Download", "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage());
                    // A non-200 status returns false before any file is created; the finally block
                    // still runs and disconnects.
                    return false;
                }

                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();

                // download the file
                input = connection.getInputStream();
                // Any existing file at the destination is truncated and overwritten.
                output = new FileOutputStream(sUrl[1]);

                byte data[] = new byte[4096];
                long total = 0;
                int count;
                // Progress is published before each chunk is written; with a Content-Length of
                // 8192, two full chunks report 0.5 and then 1.0.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress((float) total / (float) fileLength);

                    output.write(data, 0, count);
                }

                if(listener != null) {
                    verified = listener.verify(sUrl[1]);
                    // A rejected file is deleted, so no unverified download remains at the
                    // destination.
                    if(!verified && sUrl[1] != null) {
                        File f = new File(sUrl[1]);
                        f.delete();
                    }
                } else {
                    verified = true;
                }

            } catch (Exception e) {
                e.printStackTrace();
                // output is non-null only after the destination was opened, so a failure while
                // connecting leaves any existing file there untouched.
                if(output != null && sUrl[1] != null) {
                    File f = new File(sUrl[1]);
                    f.delete();
                }
                verified = false;
            } finally {
                try {
                    if (output != null) {
                        output.close();
                    }

                    if (input != null) {
                        input.close();
                    }
                } catch (IOException ignored) {
                }

                // Disconnect runs after the streams are closed, including after the early non-200
                // return.
                if (connection != null) {
                    connection.disconnect();
                }
            }

            return verified;
        }

        @Override
        protected void onProgressUpdate(Float... values) {
            super.onProgressUpdate(values);

            if(listener != null) {
                listener.onProgress(values[0]);
            }
        }

        @Override
        protected void onPostExecute(Boolean value) {
            super.onPostExecute(value);

            if(listener != null) {
                listener.onComplete(value);
            }
        }

    }

    /**
     * Shared callbacks for both tasks: onProgress and onComplete run on the main thread, and
     * verify runs on the background thread.
     */
    public interface DownloadListener {
        /**
         * progress is a fraction of the total, and it is reported only when a positive length is
         * known.
         */
        void onProgress(float progress);

        void onComplete(boolean value);

        /**
         * Called with the written file's path after the copy finishes; returning false makes the
         * task result false.
         */
        boolean verify(String path);
    }
}
