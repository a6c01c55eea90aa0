/*
 * Starts the camera app so it saves a photo into a new JPEG file, and keeps that file so
 * getTakePhotoPath can return it once the result arrives. It works for either a Fragment or a
 * HybridContainer. The constructor used sets one of them and leaves the other null, and every
 * later call checks the Fragment first. Photos go to external storage when it is mounted, and to
 * the activity's cache folder when it is not.
 */
package com.baidu.hybrid.provider.page.selectimage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.baidu.hybrid.context.HybridContainer;

import java.io.File;

public class TakePhotoUtil {
	
	private HybridContainer hybridContainer;
	private Fragment mFragment;
	private File photoFile = null;
	
	public TakePhotoUtil(HybridContainer hc){
		hybridContainer = hc;
	}
	
	public TakePhotoUtil(Fragment fragment){
		mFragment = fragment;
	}
	
	//sd卡存在存在sd根目录/baidu/bainuo下
	//sd卡不存在存在应用的数据缓存文件夹下
	private File saveTakePhoto(){
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File path = new File(Environment.getExternalStorageDirectory(), "/baidu/bainuo");
			if(!path.exists()){
				path.mkdirs();
			}else if(path.isDirectory()){
	            //nothing to do
			}else{
				path.delete();
				path.mkdirs();
			}
			// The name comes from the current time in milliseconds, so each call creates a new
			// file name.
			photoFile = new File(path,System.currentTimeMillis()+".jpg");
		} else {
			File path = null;
			if (mFragment != null) {
				path = mFragment.getActivity().getCacheDir();
			} else {
				path = hybridContainer.getActivityContext().getCacheDir();
			}
			photoFile = new File(path,System.currentTimeMillis()+".jpg");
		}
		return photoFile;
	}
	
	/**
	 * Returns an empty string until take has run, and otherwise the path of the most recent photo.
	 */
	public String getTakePhotoPath(){
		if(photoFile == null){
			return "";
		}else{
			return photoFile.getPath();
		}
	}
	
	public void take(){
		Uri uri;
		// On N and later the file is shared as a content URI through the FileProvider authority,
		// which is the package name plus ".fileprovider". Earlier versions pass a plain file URI.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// The camera app writes through the app's file provider (file_paths.xml covers both folders).
			Context context = mFragment != null ? mFragment.getActivity() : hybridContainer.getActivityContext();
			uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", saveTakePhoto());
		} else {
			uri = Uri.fromFile(saveTakePhoto());
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		// Request code 1000 comes back to whichever component started the camera.
		if (mFragment != null) {
			mFragment.startActivityForResult(intent, 1000);
		} else {
			hybridContainer.startActivityForResult(intent, 1000);
		}
	}
}
