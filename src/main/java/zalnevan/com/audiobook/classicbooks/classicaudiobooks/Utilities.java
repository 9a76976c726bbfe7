package zalnevan.com.audiobook.classicbooks.classicaudiobooks;

public class Utilities {
    public String milliSecondsToTimer(long milliseconds) {
        String finalTimerString = "";
        String secondsString = "";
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
        Double percentage = Double.valueOf(0.0d);
        int currentSeconds = (int) (currentDuration / 1000);
        int totalSeconds = (int) (totalDuration / 1000);
        Double.isNaN((double) currentSeconds);
        Double.isNaN((double) totalSeconds);
        return Double.valueOf((((double) currentSeconds) / ((double) totalSeconds)) * 100.0d).intValue();
    }

    public int progressToTimer(int progress, int totalDuration) {
        int totalSeconds = totalDuration / 1000;
        double d = (double) progress;
        Double.isNaN(d);
        double d2 = (double) totalSeconds;
        Double.isNaN(d2);
        return ((int) ((d / 100.0d) * d2)) * 1000;
    }
}
