/*
 * Checks what the application's start leaves behind under Robolectric: stored key data, the
 * leju.db database and its upgrade, the saved city read back into LejuApplication's static fields,
 * location success and failure, and the interest-rate table fetched from the replacement server.
 * The runner has already started the application once before each test body. Tests that need a
 * different starting state first prepare preferences, the database file or the location service,
 * then call onCreate again. TestSupport.await keeps the main looper running while the asynchronous
 * requests finish.
 */
package com.ralsanex.calculator;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Looper;

import com.amap.api.location.AMapLocation;

import com.ralsanex.calculator.encrypt.crypto.KeyDataCodec;
import com.ralsanex.calculator.home.bean.CityBean;
import com.ralsanex.calculator.lib.database.DbManager;
import com.ralsanex.calculator.util.LocationManager;
import com.ralsanex.calculator.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start (LejuApplication.onCreate). */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startSavesKeyDataAndOpensDatabase() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String keyData = PreferenceHelper.getString("leju_pref_key_data", "");
        // The stored key data must decode to a secret key of exactly 32 lowercase hex digits. The
        // database file already exists because the start opened it.
        assertTrue(KeyDataCodec.decodeKeyData(keyData).getSecretKey().matches("[0-9a-f]{32}"));
        assertTrue(app.getDatabasePath("leju.db").exists());

        // A save followed by a lookup by id proves that the DbManager singleton built by the start
        // can write and read the CityBean table.
        CityBean city = new CityBean();
        city.setId("sh");
        city.setCity_cn("上海");
        DbManager.getInstance().save(city);
        assertEquals("上海", DbManager.getInstance().findById("sh", CityBean.class).getCity_cn());
    }

    /** A database that an earlier release left at version 7 keeps its service table and drops the rest. */
    @Test
    public void startUpgradesTheDatabaseOfAnEarlierRelease() {
        Application app = RuntimeEnvironment.getApplication();
        // Reopens the file the first start created and rewrites it as an earlier release would
        // have left it: a service table, a NewHouseBean table and schema version 7.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("leju.db"), null);
        db.execSQL("CREATE TABLE service(id INTEGER PRIMARY KEY, name TEXT)");
        db.execSQL("CREATE TABLE NewHouseBean(id TEXT, name TEXT)");
        db.setVersion(7);
        db.close();
        // Runs the start again. TestLejuApplication drops the DbManager singleton first, so the
        // database is opened afresh, sees version 7 and upgrades.
        app.onCreate();

        assertEquals(0, DbManager.getInstance().findAll(CityBean.class).size());
        db = SQLiteDatabase.openDatabase(app.getDatabasePath("leju.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE name IN ('service', 'NewHouseBean')", null);
        // Only one row comes back for the two names, and it is service, so NewHouseBean was
        // dropped while service survived.
        assertTrue(tables.moveToFirst() && "service".equals(tables.getString(0)) && tables.getCount() == 1);
        tables.close();
        db.close();
    }

    @Test
    public void nextStartLoadsTheSavedCity() {
        // The saved city is one comma-separated string. The assertions below read its first field
        // as the name, its second as the code and its fifth as cityLatitude.
        PreferenceHelper.putString("save_city", "上海,sh,Y,31.230416,121.473701,N,Y");
        // The start must run again to read a preference written after the first start.
        RuntimeEnvironment.getApplication().onCreate();

        assertEquals("上海", LejuApplication.defaultCityName);
        assertEquals("sh", LejuApplication.defaultCityCode);
        assertEquals(121.473701, LejuApplication.cityLatitude, 1e-9);
        assertTrue(LejuApplication.esfEnabled && LejuApplication.mcardEnabled);
    }

    @Test
    public void startWithoutAFixReportsTheFailure() {
        // A one-element array lets the anonymous listener, which can only capture effectively
        // final locals, report back to the test.
        final boolean[] failed = {false};
        LocationManager.getInstance(RuntimeEnvironment.getApplication()).addListener(new LocationManager.OnLocationListener() {
            @Override
            public void onLocated(AMapLocation location) {
            }

            @Override
            public void onLocationFailed() {
                failed[0] = true;
            }
        });
        // This test grants no permission and sets no last location, so once the main looper runs
        // its queued work the manager reports failure.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(failed[0]);
    }

    /** Key exchange, then city/geocity.json fills the located city from the device's fix. */
    @Test
    public void startLocatesTheCityThroughTheServer() {
        TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        // Grants fine location and plants a GPS fix at 31.22, 121.48, so the restarted start finds
        // a device location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.22);
        fix.setLongitude(121.48);
        shadowOf((android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
        app.onCreate();

        // The city lookup goes through the key exchange and a server request on other threads.
        // await keeps running the main looper until the located city name arrives or 15 s pass.
        TestSupport.await(() -> "上海".equals(LejuApplication.locatedCityCn));
        assertEquals("sh", LejuApplication.locatedCityEn);
        assertEquals("121.48", PreferenceHelper.getString("cur_Longitude", ""));
        // The cipher-initialised flag shows that the key exchange finished.
        assertTrue(PreferenceHelper.getBoolean("leju_pref_is_cipher_inited", false));
    }

    /** The start's plain GET stores the interest-rate table. */
    @Test
    public void startStoresTheInterestRateTable() {
        // the test application's onCreate (the start) has sent it to the replacement server
        TestSupport.await(() -> PreferenceHelper.getInt("latest", 0) > 20130116
                && PreferenceHelper.getString("interestStr", "").contains("loan5_30"));
    }
}
