/*
 * Receives a permission request's code, the requested permissions and their grant results.
 */
package lorretro.callback;

public interface IRuntimeCallback {
    void onPermissionResult(int requestCode, String[] permissions, int[] grantResults);
}
