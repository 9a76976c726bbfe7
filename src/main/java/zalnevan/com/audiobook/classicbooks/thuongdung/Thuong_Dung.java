/*
 * Collects helpers that share no state and each act only on their arguments. They probe a URL with
 * a HEAD request and extract names from paths. They check, copy and delete files, and animate a
 * view's height to expand or collapse it.
 */
package zalnevan.com.audiobook.classicbooks.thuongdung;

import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Thuong_Dung {
    public static boolean exists(String URLName) {
        boolean result = false;
        // Permits all operations, network included, on the calling thread, so this blocking
        // request can run on the main thread; the relaxed policy stays in effect for that thread
        // afterwards.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        try {
            // This is a static setting that applies to every HttpURLConnection in the process;
            // with it off, a redirect status is not 200 and so counts as absent.
            HttpURLConnection.setFollowRedirects(false);
            HttpURLConnection httpClient = (HttpURLConnection) new URL(URLName).openConnection();
            httpClient.setRequestMethod("HEAD");
            if (httpClient.getResponseCode() == 200) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return result;
    }

    public String re_name(String ten) {
        // Example: "My-Book.JPG" becomes "mybook.jpg", then "mybook".
        return ten.toLowerCase().replace("-", "").replace(".jpg", "").replace("50", "nammuoi");
    }

    public static String get_name(String path) {
        String kq = "xxx";
        // True for any non-empty path. A null path becomes "anull", then the split throws and the
        // catch returns "xxx". Example: "/sdcard/books/a.mp3" gives "a.mp3".
        if (("a" + path).length() > 1) {
            try {
                String[] ph = path.split("/");
                return ph[ph.length - 1].trim();
            } catch (Exception e) {
                return kq;
            }
        } else {
            return kq;
        }
    }

    public static boolean check_file_exist(String path) {
        try {
            if (new File(path).exists()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public String get_name_pdf(String path) {
        String kq = "";
        if ((path + "a").length() > 1) {
            // split takes a regex, so "." matches any character. Example: "/x/tale.mp3" gives
            // "/x/tale", then "tale". An empty path skips this and returns "".
            String[] ph = path.split(".mp3")[0].split("/");
            return ph[ph.length - 1] + ".pdf";
        }
        return kq;
    }

    public static void expand_view(final View v) {
        // The height measured before the layout height is forced to 0 becomes the animation's end
        // height.
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targetHeight = v.getMeasuredHeight();
        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the height returns to WRAP_CONTENT so the view can resize with
                // its content afterwards.
                v.getLayoutParams().height = interpolatedTime == 1.0f ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // Duration is one millisecond per dp of height: 300 px at density 2.0 animates for 150 ms.
        a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    public static void collapse_view(final View v) {
        // Uses the last measured height, so the view should already have been laid out.
        final int initialHeight = v.getMeasuredHeight();
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1.0f) {
                    // On the final frame the view is hidden and its height parameter keeps the
                    // last shrunk value; expand_view re-measures, so it does not depend on it.
                    v.setVisibility(View.GONE);
                    return;
                }
                v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    public void copy(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dst);
        // Copies in 1 KB chunks until read returns no more bytes, then closes both streams.
        byte[] buf = new byte[1024];
        while (true) {
            int len = in.read(buf);
            if (len > 0) {
                out.write(buf, 0, len);
            } else {
                in.close();
                out.close();
                return;
            }
        }
    }

    public static void delete_file(String path) {
        try {
            // File.delete reports a missing file by returning false rather than throwing; that
            // result is ignored here.
            new File(path).delete();
        } catch (Exception e) {
        }
    }

    public void deleteDir(File dir) {
        if (dir.isDirectory()) {
            // Deletes only direct children: subdirectories that are not empty survive, and dir
            // itself is kept.
            for (String name : dir.list()) {
                new File(dir, name).delete();
            }
        }
    }
}
