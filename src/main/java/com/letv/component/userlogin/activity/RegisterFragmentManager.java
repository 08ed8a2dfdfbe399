/*
 * Hands out the three registration fragments by index, creating each on first request and caching
 * it so later requests reuse the same instance, and removes them all from a FragmentManager at the
 * end.
 */
package com.letv.component.userlogin.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class RegisterFragmentManager {
    private Fragment[] fragments = new Fragment[3];

    /**
     * Index 0 is the mobile page, 1 the email page and 2 the SMS page. Any other id returns null.
     */
    public Fragment newInstance(int id) {
        Fragment result = null;
        switch (id) {
            case 0:
                if (fragments[id] == null) {
                    fragments[id] = new RegisterMobileFragment();
                }
                result = fragments[id];
                break;
            case 1:
                if (fragments[id] == null) {
                    fragments[id] = new RegisterEmailFragment();
                }
                result = fragments[id];
                break;
            case 2:
                if (fragments[id] == null) {
                    fragments[id] = new RegisterMessageFragment();
                }
                result = fragments[id];
                break;
        }
        return result;
    }

    public void destroy(FragmentManager fm) {
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] != null) {
                // commitAllowingStateLoss lets the removal go through even after the activity has
                // saved its state.
                fm.beginTransaction().remove(fragments[i]).commitAllowingStateLoss();
                fragments[i] = null;
            }
        }
        fragments = null;
    }
}
