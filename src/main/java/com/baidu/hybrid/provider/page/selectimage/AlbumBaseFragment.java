/*
 * Queries the device's external image store for image ids and file paths, newest first, through a
 * CursorLoader. The loader is started when the fragment attaches and destroyed when the fragment
 * is destroyed. The load-finished and reset callbacks here are empty and view binding defers to
 * the adapter's default, which leaves cursor handling to subclasses.
 */
package com.baidu.hybrid.provider.page.selectimage;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.baidu.hybrid.context.BaseFragment;

/**
 * @describe 查询相机相册图片，并展示，方便用户选择
 */
abstract public class AlbumBaseFragment extends BaseFragment implements
		LoaderManager.LoaderCallbacks<Cursor>, SimpleCursorAdapter.ViewBinder {

	private static final int LOADER_ALBUMS_ID = 0;

	public LoaderManager loaderManager = null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host activity to be a FragmentActivity; the fixed loader id 0 lets
		// onDestroy remove the same loader that is started here.
		loaderManager = ((FragmentActivity)activity).getSupportLoaderManager();
		loaderManager.initLoader(LOADER_ALBUMS_ID, null, this);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Only the row id and the file path column are fetched, which keeps each cursor row small.
		String[] IMAGE_PROJECTION = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA };

		CursorLoader cursorLoader = new CursorLoader(this.getActivity(),
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				IMAGE_PROJECTION, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");

		return cursorLoader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}

	@Override
	public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
		// Returning false lets SimpleCursorAdapter apply its default binding to every column.
		return false;
	}

	@Override
	public void onDestroy() {
		if (null != loaderManager) {
			loaderManager.destroyLoader(LOADER_ALBUMS_ID);
		}
		super.onDestroy();
	}
}
