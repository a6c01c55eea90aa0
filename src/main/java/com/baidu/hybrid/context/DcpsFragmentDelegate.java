/*
 * An interface that mirrors a fragment's lifecycle, options-menu, activity-result and
 * view-creation callbacks, plus a back-press hook and accessors for the hosting activity, the
 * arguments bundle and the fragment itself. It lets a fragment forward each event it receives to
 * an implementation of this interface, which can then drive its own view and state without
 * subclassing Fragment.
 */
package com.baidu.hybrid.context;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baidu.hybrid.utils.NoProguard;

public interface DcpsFragmentDelegate extends NoProguard {

    public void onActivityCreated(Bundle savedInstanceState);

    public void onAttach(Activity activity);

    public void onCreate(Bundle savedInstanceState);

    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater);

    public void onDestroy();

    public void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Same signature as Fragment.onCreateView, so a hosting fragment can return the delegate's
     * view directly.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public void onResume();

    public boolean onOptionsItemSelected(MenuItem item);

    public boolean onBackPressed();

    public void onDetach();

    public void onDestroyView();

    public void onPause();

    public void onStop();

    public void onStart();

    public FragmentActivity getActivity();

    Bundle getArguments();

    Fragment getFragment();

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState);
}
