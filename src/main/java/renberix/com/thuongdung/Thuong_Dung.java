/*
 * Helpers with no shared state: a blocking HEAD request that reports whether a URL answers 200,
 * string trimming that pulls the last path segment out of a path or address, file existence, copy
 * and delete, and height animations that slide a view open or shut. The network and file methods
 * run on the calling thread, and the two animation methods write pixel heights straight into the
 * view's layout params.
 */
package renberix.com.thuongdung;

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
    /**
     * Lifts StrictMode on the calling thread so the request can run even on the main thread, then
     * blocks until a HEAD response arrives. Returns true only for status 200; a redirect, any
     * other code, a malformed URL or a network error gives false.
     */
    public static boolean exists(String URLName){
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        try {

            // This switch is static and applies to every HttpURLConnection created afterwards, so
            // a 301 or 302 comes back as is and counts as missing.
            HttpURLConnection.setFollowRedirects(false);
            HttpURLConnection con =
                    (HttpURLConnection) new URL(URLName).openConnection();
            con.setRequestMethod("HEAD");
            return (con.getResponseCode() == HttpURLConnection.HTTP_OK);
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Example: "Photo-50.JPG" becomes "photo50.jpg", then "photo50", then "photonammuoi"; the
     * earlier lowercasing is what lets the lowercase ".jpg" match.
     */
    public String re_name(String x){
        String xx=x.toLowerCase().replace("-","");
        return xx.replace(".jpg","").replace("50","nammuoi");
    }



    /**
     * Returns the trimmed text after the last slash: "media/songs/track.mp3" gives "track.mp3",
     * and "a/b/" gives "b" because split drops trailing empty pieces. Empty or null input, or any
     * exception while splitting, leaves the placeholder "xxx".
     */
    public static String get_name(String numberPlatform){
        String xxx="a"+numberPlatform;
        String name="xxx";
        if(xxx.length()>1) {
            try {


                String[] xx=numberPlatform.split("/");
                name = xx[xx.length-1];
                name = name.trim().toString();
            }
            catch (Exception e){

            }
        }
        return name;

    }
    /**
     * A null path or any exception from the check is reported as false rather than thrown.
     */
    public  static boolean check_file_exist(String path){
        try {
            File file = new File(path);
            if (file.exists()) {

                return true;

            }
            return false;
        }
        catch (Exception e){
            return false;
        }
    }



    /**
     * Empty input returns ""; otherwise the text before the first ".mp3" match is cut to its last
     * path segment and given a .pdf suffix, so "audio/lesson1.mp3" yields "lesson1.pdf". split
     * takes a regular expression, so the dot matches any character. A null argument throws
     * NullPointerException.
     */
    public  String get_name_pdf(String numberPlatform){
        String name="";
        String xxx=numberPlatform+"a";
        if(xxx.length()>1) {
            String xx1=numberPlatform.split(".mp3")[0];
            String [] xx=xx1.split("/");
            name = xx[xx.length-1]+".pdf";
        }
        return name;

    }




    /**
     * Measures the view's natural height, sets it to zero and grows it back with an animation; the
     * view must already have layout params, since they are written directly.
     */
    public static void expand_view(final View view)
    {
        view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targetHeight = view.getMeasuredHeight();

        // Setting height 0 before VISIBLE keeps the view from showing at full size before the
        // first animation frame.
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t)
            {
                // Mid-animation the height is a fraction of the measured target, e.g. 40% of 300
                // px is 120 px; the last frame switches to WRAP_CONTENT so later content changes
                // can resize the view.
                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int)(targetHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds()
            {
                return true;
            }
        };

        // Expansion speed of 1dp/ms
        animation.setDuration((int)(targetHeight / view.getContext().getResources().getDisplayMetrics().density));
        // The duration converts pixels to dp: a 300 px target at density 2.0 runs 150 ms, and a
        // zero-height view gets a zero duration.
        view.startAnimation(animation);
    }
    /**
     * Shrinks the view from its last measured height to nothing and hides it; a view that was
     * never measured starts from 0.
     */
    public static void collapse_view(final View view)
    {
        final int initialHeight = view.getMeasuredHeight();

        Animation animation = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t)
            {
                // The final frame sets GONE instead of height 0, so the view stops taking space;
                // its params keep the last fractional height until expand_view resets them to 0.
                if(interpolatedTime == 1){
                    view.setVisibility(View.GONE);
                }else{
                    view.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds()
            {
                return true;
            }
        };

        // Collapse speed of 1dp/ms
        animation.setDuration((int)(initialHeight / view.getContext().getResources().getDisplayMetrics().density));
        // As in expand_view, a 240 px view at density 3.0 collapses over 80 ms.
        view.startAnimation(animation);
    }


    /**
     * Copies src to dst, creating or truncating dst; both streams are closed only after the loop
     * finishes.
     */
    public void copy(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dst);

        // Transfer bytes from in to out
        byte[] buf = new byte[1024];
        int len;
        // read returns -1 at end of file; each pass writes only the len bytes actually read, so a
        // 2500-byte file goes out as 1024, 1024 and 452.
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
    }


    /**
     * Failures, including a missing file, are ignored; the boolean returned by delete is dropped.
     */
    public static void delete_file(String path){
        try {
            File file = new File(path);
            file.delete();

        }
        catch (Exception e){

        }

    }
    /**
     * Deletes the entries directly inside dir but leaves dir itself; a child directory that still
     * has contents survives because File.delete refuses non-empty directories. A non-directory
     * argument does nothing.
     */
    public void deleteDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                new File(dir, children[i]).delete();
            }
        }
    }

}
