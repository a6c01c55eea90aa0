package com.baidu.crm.utils.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.SharedPreferences;

import com.baidu.newbridge.debug.domain.DebugDomainListModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Local storage (J0.2): objects go in as JSON and come back as their class; a value read as the
 * wrong type gives the default; remove also clears list-style entries.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferencesUtilTest {

    @Before
    public void setUp() {
        PreferencesUtil.prefs = null;
        ResourcesManager.init(RuntimeEnvironment.getApplication(), false);
        PreferencesUtil.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void anObjectComesBackAsItsClass() {
        DebugDomainListModel model = new DebugDomainListModel();
        model.setCurrent("http://127.0.0.1:8080");
        model.addDomain("http://127.0.0.1:8080");
        PreferencesUtil.putObject("data_DebugDomainListModel", model);

        DebugDomainListModel read = (DebugDomainListModel) PreferencesUtil.getObject("data_DebugDomainListModel", DebugDomainListModel.class);
        assertEquals("http://127.0.0.1:8080", read.getCurrent());
        assertEquals(1, read.getList().size());
        assertNull(PreferencesUtil.getObject("never_saved", DebugDomainListModel.class));
    }

    @Test
    public void aValueOfAnotherTypeReadsAsTheDefault() {
        PreferencesUtil.putString("PKEY_AGREEMENT", "yes");
        assertFalse(PreferencesUtil.getBoolean("PKEY_AGREEMENT", false));
        assertEquals(7L, PreferencesUtil.getLong("PKEY_AGREEMENT", 7L));
    }

    @Test
    public void removeAlsoClearsAListSavedUnderTheKey() {
        SharedPreferences prefs = PreferencesUtil.getPrefs();
        prefs.edit().putInt("ids#LENGTH", 2).putString("ids[0]", "a").putString("ids[1]", "b").putString("ids", "x").commit();
        PreferencesUtil.remove("ids");
        assertFalse(prefs.contains("ids#LENGTH"));
        assertFalse(prefs.contains("ids[1]"));
        assertFalse(prefs.contains("ids"));
    }
}
