/*
 * Masks prohibited words in text through native code that is loaded with a binary state table for
 * one language. Loading sets the language, chooses whole-word or substring matching, and reads the
 * state bytes. A previously downloaded file in app storage is used when its name matches the
 * language; otherwise the bundled raw resource is used. The bytes and the replacement mark then go
 * to the native filter. After loading, refreshProhibitedWords compares the server URL's file name
 * with the saved name and downloads a newer file in the background. That file is only used the
 * next time a language is loaded. convert reloads whenever the requested language changes and then
 * calls parseText.
 */
package com.zalvovan.voicetalk;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.zalvovan.Log;
import com.zalvovan.core.ActivityManager;
import com.zalvovan.core.ConfigurationImpl;
import com.zalvovan.core.SessionImpl;
import com.zalvovan.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class VoiceTalkProhibitedWords
{
    public static final String TAG = VoiceTalkProhibitedWords.class.getSimpleName();
    /**
     * Base name of the bundled raw resources; getProhibitedStates appends a language suffix to it.
     */
    private final String PROHIBITED_FILE_NAME = "prohibited_words_binary_531";

    /**
     * Set only after the native state has been initialised; it guards init, while convert reloads
     * regardless of it.
     */
    private boolean isInit;

    private String selectedLanguage;
    /**
     * Replacement mark passed to the native filter. It is replaced by the session value
     * "talkProhibitedMark" whenever that value is non-empty, and otherwise keeps its previous
     * value.
     */
    public String convertedString = "*";

    public native static void initProhibitedStates(boolean useLog, byte[] prohibitedWordsBytes, int length, String onstr);
    public native static void setOnlyWholeWords(boolean onlyWholeWords);
    public native static String parseText(String text);


    //use whole word logic option
    private boolean checkOnlyWholeWords()
    {
        // ko, ja, zh-Hant, zh-Hans and th use substring matching (false); every other language,
        // and an empty one, uses whole-word matching.
        boolean onlyWholeWords;
        if (!TextUtils.isEmpty(this.selectedLanguage))
        {
            switch (this.selectedLanguage)
            {
                case "ko":
                case "ja":
                case "zh-Hant":
                case "zh-Hans":
                case "th":
                {
                    onlyWholeWords = false;
                    break;
                }
                default:
                {
                    onlyWholeWords = true;
                    break;
                }
            }
        }
        else
        {
            onlyWholeWords = true;
        }
        return onlyWholeWords;
    }

    /**
     * Returns the state bytes for selectedLanguage, which must already be set: first from a
     * matching downloaded file, then from the bundled raw resource.
     */
    private byte[] getProhibitedStates()
    {
        byte[] prohibitedStates = null;

        Context context = ActivityManager.getInstance().getApplicationContext();
        if(context == null)
        {
            Log.e(TAG, "context is null");
            return prohibitedStates;
        }

        String prohibitedFileName = VoiceTalkDataManager.getProhibitedFileName(context);

        Log.v(TAG, "prohibitedFileName: " + prohibitedFileName);

        if (!TextUtils.isEmpty(prohibitedFileName) && fileExists(context, prohibitedFileName) == true)
        {
            // Takes the text after the last underscore and drops the last four characters (the
            // extension); for example, a name ending in "_en.bin" yields "en".
            String filenameLanguage = prohibitedFileName.substring(prohibitedFileName.lastIndexOf("_") + 1, prohibitedFileName.length() - 4);

            Log.v(TAG, "language: " + this.selectedLanguage + ", filenameLanguage: " + filenameLanguage);

            // A downloaded file is used only when its embedded language matches, ignoring case;
            // otherwise the bundled resource is used.
            if (this.selectedLanguage.equalsIgnoreCase(filenameLanguage) == true)
            {
                Log.v(TAG, "prohibitedWords read from file: " + prohibitedFileName);
                try
                {
                    InputStream inputStream = context.openFileInput(prohibitedFileName);

                    if (inputStream != null)
                    {
                        prohibitedStates = getByteArrayFromInputStream(inputStream);
                    }

                    inputStream.close();
                }
                catch (FileNotFoundException e)
                {
                    e.printStackTrace();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

        // Reached when there is no matching download, when reading it failed, or when it was
        // empty.
        if (prohibitedStates == null || prohibitedStates.length <= 0)
        {
            String filename;
            // Chinese variants map to lowercase underscore suffixes because Android raw resource
            // names allow only lowercase letters, digits and underscores; for example, "ko" gives
            // "prohibited_words_binary_531_ko.bin".
            if (this.selectedLanguage.equals("zh-Hans") == true)
            {
                filename = PROHIBITED_FILE_NAME + "_zh_hans.bin";
            }
            else if (this.selectedLanguage.equals("zh-Hant") == true)
            {
                filename = PROHIBITED_FILE_NAME + "_zh_hant.bin";
            }
            else
            {
                filename = PROHIBITED_FILE_NAME + "_" + this.selectedLanguage + ".bin";
            }

            // Raw resources are looked up by name without the ".bin" extension.
            InputStream inputStream = context.getResources().openRawResource(Utils.getResourceId(context, "raw", filename.replace(".bin", "")));

            if (inputStream == null)
            {
                Log.e(TAG, "prohibitedWords is null or empty");
                throw new RuntimeException("file not found. check /res/raw/" + filename);
            }

            Log.v(TAG, "prohibitedWords read from default");
            prohibitedStates = getByteArrayFromInputStream(inputStream);

            try
            {
                inputStream.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        return prohibitedStates;
    }

    private void initProhibitedWords(String language)
    {
        Log.v(TAG, "initProhibitedWords start");

        // Must be assigned first, because checkOnlyWholeWords and getProhibitedStates both read
        // it.
        this.selectedLanguage = language;

        Log.v(TAG, "language " + this.selectedLanguage);

        boolean onlyWholeWords = checkOnlyWholeWords();

        if (onlyWholeWords)
        {
            Log.v(TAG, "onlyWholeWords option was set true");
            VoiceTalkProhibitedWords.setOnlyWholeWords(true);
        }
        else
        {
            Log.v(TAG, "onlyWholeWords option was set false");
            VoiceTalkProhibitedWords.setOnlyWholeWords(false);
        }

        byte[] prohibitedWordsBytes = getProhibitedStates();

        String prohibitedMark = SessionImpl.getInstance().getUrl("talkProhibitedMark");
        if (TextUtils.isEmpty(prohibitedMark) == false)
        {
            this.convertedString = prohibitedMark;
        }

        Log.v(TAG, "prohibitedMark: " + this.convertedString);

        // isInit becomes true only after the native state has been given the bytes, their length
        // and the current mark.
        VoiceTalkProhibitedWords.initProhibitedStates(ConfigurationImpl.getInstance().getUseLog(), prohibitedWordsBytes, prohibitedWordsBytes.length, this.convertedString);
        this.isInit = true;

        Log.v(TAG, "initProhibitedWords end");
    }

    public void init()
    {
        if (this.isInit == true)
        {
            Log.v(TAG, "already init");
            return;
        }

        // Only the first call loads anything; it uses the manager's language code and then checks
        // the server for a newer file.
        initProhibitedWords(VoiceTalkManager.getInstance().getISO2LanguageCode(false));

        refreshProhibitedWords();
    }

    private void refreshProhibitedWords()
    {
        // The download URL is looked up per language; for example, "ko" reads the session value
        // "prohibitedWordsStates_ko". If it is empty, no update is attempted.
        String prohibitedWordsUrl = SessionImpl.getInstance().getUrl("prohibitedWordsStates_" + this.selectedLanguage);
        if (TextUtils.isEmpty(prohibitedWordsUrl))
        {
            Log.w(TAG, "prohibitedWordsStatesUrl is not invalid");
            return;
        }

        Log.v(TAG, "prohibitedWordsUrl : " + prohibitedWordsUrl);

        int lastIndex = prohibitedWordsUrl.lastIndexOf("/");
        Log.v(TAG, "lastIndexOf : " + lastIndex);

        // The URL's last path segment becomes both the local file name and the saved name; for
        // example, ".../x/words_ko.bin" gives "words_ko.bin".
        String filename = prohibitedWordsUrl.substring(lastIndex + 1);
        Log.v(TAG, "fileName : " + filename);

        Context context = ActivityManager.getInstance().getApplicationContext();
        if(context == null)
        {
            Log.e(TAG, "context is null");
            return;
        }

        String fileNameString = VoiceTalkDataManager.getProhibitedFileName(context);
        // Downloads when nothing is saved or the saved name differs (ignoring case). A matching
        // name counts as current, so its content is never compared.
        if (TextUtils.isEmpty(fileNameString) == true || filename.equalsIgnoreCase(VoiceTalkDataManager.getProhibitedFileName(context)) == false)
        {
            FileAsyncTask fileTask = new FileAsyncTask(prohibitedWordsUrl, filename);
            fileTask.execute();
        }
        else
        {
            Log.v(TAG, "latest version");
        }
    }

    /**
     * Copies the URL's response body into a private app file of the given name, and records that
     * name only after the whole copy succeeds.
     */
    private class FileAsyncTask extends AsyncTask<Void, Void, Void>
    {
        private  String fileUrl;
        private  String fileName;

        public FileAsyncTask(String fileURL, String fileName) {
            this.fileUrl = fileURL;
            this.fileName = fileName;
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            Context context = ActivityManager.getInstance().getApplicationContext();
            if(context == null)
            {
                Log.e(TAG, "context is null");
                return null;
            }

            // A malformed URL or a failed connection returns without writing or recording
            // anything.
            HttpURLConnection conn = null;
            try
            {
                URL url = new URL(this.fileUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.connect();
            }
            catch (MalformedURLException e)
            {
                e.printStackTrace();
                return null;
            }
            catch (IOException e)
            {
                e.printStackTrace();
                return null;
            }

            try
            {
                InputStream inputStream = conn.getInputStream();
                // MODE_PRIVATE replaces any existing file with the same name.
                OutputStream outputStream = context.openFileOutput(this.fileName, Context.MODE_PRIVATE);

                byte[] buf = new byte[1024];
                int len = 0;
                while(true)
                {
                    len = inputStream.read(buf);
                    // read returns -1 at the end of the stream, which ends the copy loop.
                    if(len <= 0)
                    {
                        break;
                    }
                    outputStream.write(buf, 0, len);
                }

                inputStream.close();
                outputStream.close();

                Log.v(TAG, "file saved : " + this.fileName);
                // Recording the name is what makes getProhibitedStates and refreshProhibitedWords
                // see this file; an IOException before this line leaves the old name in place.
                VoiceTalkDataManager.setProhibitedFileName(context, this.fileName);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * Empty text is returned unchanged. An empty language falls back to the manager's language
     * code. Any other language than the one loaded reloads the native state and checks for an
     * update before filtering.
     */
    public String convert(String text, String language)
    {
        if(TextUtils.isEmpty(text))
        {
            return text;
        }

        if(TextUtils.isEmpty(language))
        {
            language = VoiceTalkManager.getInstance().getISO2LanguageCode(false);
        }

        if (language.equalsIgnoreCase(this.selectedLanguage) == false)
        {
            initProhibitedWords(language);
            refreshProhibitedWords();
        }

        return parseText(text);
    }

    /**
     * Checks only the app's internal files directory, and returns false for a null context.
     */
    public static boolean fileExists(Context context, String filename)
    {
        boolean isExists = false;

        if (context != null)
        {
            File file = new File(context.getFilesDir(), filename);
            if (file != null)
            {
                isExists = file.exists();
            }
        }

        return isExists;
    }

    /**
     * Sizes the array from available() and fills it with a single read call. It returns null for a
     * null stream or when available() throws.
     */
    public static byte[] getByteArrayFromInputStream(InputStream inputStream)
    {
        byte[] byteArray = null;

        if (inputStream == null)
        {
            android.util.Log.e(TAG, "inputStream is null");
            return byteArray;
        }

        try
        {
            byteArray = new byte[inputStream.available()];

            inputStream.read(byteArray);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return byteArray;
    }
}
