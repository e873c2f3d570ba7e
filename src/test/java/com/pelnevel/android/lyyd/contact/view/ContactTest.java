package com.pelnevel.android.lyyd.contact.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelnevel.android.report.mobile_campus.AppDriver;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The contacts tab and the screens it opens, from a sign-in. */
@RunWith(RobolectricTestRunner.class)
public class ContactTest {
    @Rule
    public final ServerRule server = new ServerRule();

    /** Hosts the contacts tab, as the main screen will. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, ContactFragment.newInstance()).commitNow();
        }
    }

    private AppDriver tab(String account) {
        AppDriver app = new AppDriver().signIn(account, "123456");
        return app.start(new Intent(RuntimeEnvironment.getApplication(), Host.class));
    }

    @Test
    public void showsTheGroups() {
        AppDriver app = tab("T1001");
        System.out.println(app.screen());
        app.tap("部门");
        System.out.println(app.screen());
        app.tap("计算机学院");
        System.out.println(app.screen());
    }
}
