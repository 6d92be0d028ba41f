/*
 * Static helpers for showing dates, removing a file through the media store, and sharing files
 * through a chooser. Dates arrive as strings of epoch milliseconds; convertDate checks them
 * against the current time with isSameDay to choose between "Today" and a day month year label.
 * Both share methods build content URIs with the FileProvider authority packageName + ".provider",
 * so that provider must cover the given paths.
 */
package whatsappstatus.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.format.DateFormat;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CamScannerUtils {

    /**
     * Parses both strings as epoch milliseconds, so non-numeric input throws
     * NumberFormatException, and compares year and day of year in the default time zone. Two times
     * one minute apart that fall on either side of midnight give false.
     */
    public static boolean isSameDay(String firstDateUnix, String secondDateUnix) {
        Date firstDate = new Date(Long.parseLong(firstDateUnix));
        Date secondDate = new Date(Long.parseLong(secondDateUnix));
        SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy HH:mm");
        formatter.format(firstDate);
        formatter.format(secondDate);
        Calendar calFirst = Calendar.getInstance();
        Calendar calSecond = Calendar.getInstance();
        calFirst.setTime(firstDate);
        calSecond.setTime(secondDate);
        return calFirst.get(Calendar.YEAR) == calSecond.get(Calendar.YEAR) &&
                calFirst.get(Calendar.DAY_OF_YEAR) == calSecond.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Asks the media store to delete the row whose _data column equals the file's absolute path,
     * sends the same request once more if the file still exists, and reports success by whether
     * the file is gone. The File is not deleted directly here.
     */
    public static boolean delete(final Context context, final File file) {
        final String where = "_data=?";
        final String[] selectionArgs = new String[] {
                file.getAbsolutePath()
        };
        final ContentResolver contentResolver = context.getContentResolver();
        final Uri filesUri = MediaStore.Files.getContentUri("external");

        // Delete the entry from the media DB.
        contentResolver.delete(filesUri, where, selectionArgs);
        if (file.exists()) {
            // If the file is not deleted, try removing the associated media content
            // of the file.
            contentResolver.delete(filesUri, where, selectionArgs);
        }
        return !file.exists();
    }


    /**
     * Returns "Today" for a timestamp on the current day, otherwise a day, month name and year
     * label built from a dd/MM/yyyy string.
     */
    public static String convertDate(String date)
    {
        String currentdate =Long.toString(System.currentTimeMillis());
        String datetodisplay = null;
        if (isSameDay(currentdate , date)) {
            datetodisplay = "Today";
        }else {
            CharSequence s  = DateFormat.format("dd/MM/yyyy",  Long.parseLong(date));
            datetodisplay = s.toString();
        }
        String month = null;
        // Only the formatted date is split; a "Today" value is returned as it is.
        if (datetodisplay != "Today") {
            String[] parts = datetodisplay.split("/");
            String part1 = parts[0];
            String part2 = parts[1];
            String part3 = parts[2];


            if (part2.equals("01")) {
                month = "Jan";
            } else if (part2.equals("02")) {
                month = "Feb";
            } else if (part2.equals("03")) {
                month = "March";

            } else if (part2.equals("04")) {
                month = "April";

            } else if (part2.equals("05")) {
                month = "May";

            } else if (part2.equals("06")) {
                month = "June";

            } else if (part2.equals("07")) {
                month = "July";

            } else if (part2.equals("08")) {
                month = "Aug";

            } else if (part2.equals("09")) {
                month = "Sept";

            } else if (part2.equals("10")) {
                month = "Oct";

            } else if (part2.equals("11")) {
                month = "Nov";

            } else if (part2.equals("12")) {
                month = "Dec";

            }

            // Example: parts "07", "09" and a year give "07 Sept" followed by that year; month
            // names mix short and full forms as listed above.
            datetodisplay = part1+" "+month+" "+part3;
        }
        return datetodisplay;
    }

    /**
     * Unlike convertDate, there is no Today label and no month names; the numeric form with time
     * is returned, and a non-numeric input throws NumberFormatException.
     */
    public static String convertDateWithTime(String date)
    {

        CharSequence datetodisplay = null;
            // hh is the 12-hour clock, so the pattern ends with the AM/PM marker.
            CharSequence s  = DateFormat.format("dd/MM/yyyy hh:mm a",  Long.parseLong(date));
            datetodisplay = s;


        return datetodisplay.toString();
    }


    /**
     * Builds one ACTION_SEND_MULTIPLE intent with the subject and body text and one content URI
     * per path, typed image/jpeg whatever the files are, and grants read access to the chosen app.
     * An empty list still opens the chooser with no streams.
     */
    public static void share(Context mContext,String subject,String body, List<String> images){
        Intent shareIntent  = new Intent(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setType("image/jpeg");
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
        final ArrayList<Uri> uris = new ArrayList<Uri>();
        for (String imagePath : images) {
            File file = new File(imagePath);
            Uri u = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider", file);
            uris.add(u);
        }
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivity(Intent.createChooser(shareIntent, "Send mail..."));
    }

    /**
     * Same intent as share but for one path; it still uses ACTION_SEND_MULTIPLE, with a
     * one-element list.
     */
    public static void shareSingleFile(Context mContext,String subject,String body, String images){
        Intent shareIntent  = new Intent(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setType("image/jpeg");
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
        final ArrayList<Uri> uris = new ArrayList<Uri>();
            File file = new File(images);
            Uri u = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider", file);
            uris.add(u);
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivity(Intent.createChooser(shareIntent, "Send mail..."));
    }
}
