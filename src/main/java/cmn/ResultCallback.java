/*
 * Single-method callback; ImageLoader passes its decoded Bitmap as the Object result.
 */
package cmn;

/** Receives a result on the main thread. */
public interface ResultCallback {
    void onResult(Object result);
}
