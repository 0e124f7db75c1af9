package com.zalvovan.plugin;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * What every kit plug-in hears of the activity; ActivityManager forwards the lifecycle and
 * configuration changes, the host the activity and permission results.
 */
public interface IPlugin {

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onConfigurationChanged(Configuration configuration);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
