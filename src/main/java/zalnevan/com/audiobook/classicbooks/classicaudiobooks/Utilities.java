/*
 * Converts media positions in milliseconds to "h:m:ss" strings and 0–100 progress percentages, and
 * percentages back to milliseconds, for seek bars.
 */
package zalnevan.com.audiobook.classicbooks.classicaudiobooks;

public class Utilities {
    public String milliSecondsToTimer(long milliseconds) {
        String finalTimerString = "";
        String secondsString = "";
        // Example: 3,725,000 ms gives hours 1, remainder 125,000, minutes 2, seconds 5, so
        // "1:2:05"; the hour part is omitted when zero and minutes are not zero-padded.
        int hours = (int) (milliseconds / 3600000);
        long remainder = milliseconds % 3600000;
        int minutes = ((int) remainder) / 60000;
        int seconds = (int) ((remainder % 60000) / 1000);
        if (hours > 0) {
            finalTimerString = "" + hours + ":";
        }
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }
        return finalTimerString + minutes + ":" + secondsString;
    }

    public int getProgressPercentage(long currentDuration, long totalDuration) {
        int currentSeconds = (int) (currentDuration / 1000);
        int totalSeconds = (int) (totalDuration / 1000);
        // Both durations are truncated to whole seconds first: 30,500 of 120,000 ms gives 30/120,
        // so 25.
        return Double.valueOf((((double) currentSeconds) / ((double) totalSeconds)) * 100.0d).intValue();
    }

    public int progressToTimer(int progress, int totalDuration) {
        int totalSeconds = totalDuration / 1000;
        // Example: progress 25 with 120,000 ms gives 120 s, 30 s, so 30,000 ms.
        return ((int) ((((double) progress) / 100.0d) * totalSeconds)) * 1000;
    }
}
