/*
 * Holds one component's configuration, built either from a JSON object or by reading a Parcel. The
 * JSON constructor requires id, version and pages and treats every other field as optional,
 * leaving arrays and nested objects null when absent. writeToParcel and the Parcel constructor
 * must handle the same fields in the same order. Arrays go as a length followed by the elements,
 * while nested objects go as their toString text and are parsed again on read.
 */
package com.baidu.hybrid.compmanager.repository;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组件配置信息
 */
public class CompConfig implements Parcelable {

	private static final String KEY_COMPILE_VERSION = "apiVersion";
	private String id;
	private String version;
	private CompPage[] pages;
	private String compileVersion;
	private int canPreload;
	private String[] https;
	private WebpProxy webpProxy;
	private int useNopProxy; //是否开启nop代理
	private String[] resources;  //# load 配置项
	private String[] domainList;
	private String tpl;
	private ExtTpl extTpl;
	private PublicResource publicResource; //公共资源弹窗配置
	
	private int defaultUserAgent; // 默认使用哪个ua

	/**
	 * Field-by-field constructor. canPreload is not a parameter, so it stays 0 here.
	 */
	public CompConfig(String id, String version, String compileVersion, CompPage[] pages, String[] https, 
		WebpProxy proxy,int useNopProxy,String[] resources, String[] domainlist, String tpl,ExtTpl extTpl,PublicResource publicResource,int defaultUserAgent){
		this.id = id;
		this.version = version;
		this.compileVersion = compileVersion;
		this.pages = pages;
		this.https = https;
		this.webpProxy = proxy;
		this.useNopProxy = useNopProxy;
		this.resources = resources;
		this.domainList = domainlist;
		this.tpl = tpl;
		this.extTpl = extTpl;
		this.publicResource = publicResource;
		this.defaultUserAgent = defaultUserAgent;
	}
	
	
	/**
	 * 从JSON数据解析组件配置。
	 */
	public CompConfig(JSONObject content, String createDate) throws JSONException {
			// 解析基础公共信息
			id = content.getString("id");
			version = content.getString("version");
			// The null fallback keeps compileVersion null when apiVersion is missing, instead of
			// an empty string, and canPreload below defaults to 1.
			compileVersion = content.optString(KEY_COMPILE_VERSION, null);
			canPreload = content.optInt("canPreload", 1);

			// 解析页面结构信息
			JSONArray jsonPages = content.getJSONArray("pages");
			CompPage page = null;
			List<CompPage> compPages = new ArrayList<CompPage>();
			for(int i = 0; i < jsonPages.length(); i++) {
				JSONObject jsonPage = jsonPages.getJSONObject(i);
				// createDate is passed to each page. A missing pages key throws JSONException,
				// while an empty array gives an empty pages array.
				page = new CompPage(jsonPage, createDate);
				compPages.add(page);
			}
			pages = compPages.toArray(new CompPage[0]);
			
			// https, resources and domainlist are copied element by element into new arrays, and
			// an absent key leaves the field null.
			JSONArray jsonHttps = content.optJSONArray("https");
			if (null != jsonHttps) {
				https = new String[jsonHttps.length()];
				for(int i = 0; i < jsonHttps.length(); i++) {
					https[i] = jsonHttps.getString(i);
				}
			}

			JSONObject jsonWebpProxy = content.optJSONObject("webp_proxy");
			if (null != jsonWebpProxy) {
				webpProxy = new WebpProxy(jsonWebpProxy);
			}
			
			useNopProxy = content.optInt("useNopProxy",0);
			
			JSONArray jsonResource = content.optJSONArray("resources");
			if (null != jsonResource) {
				resources = new String[jsonResource.length()];
				for(int i = 0; i < jsonResource.length(); i++) {
					resources[i] = jsonResource.getString(i);
				}
			}


			//用于设置离线包可下载的域名
			JSONArray jsonDomainList = content.optJSONArray("domainlist");
			if(null != jsonDomainList) {
				domainList = new String[jsonDomainList.length()];
				for(int i = 0; i < jsonDomainList.length(); i++) {
					domainList[i] = jsonDomainList.getString(i);
				}
			}

			// Unlike compileVersion, tpl falls back to an empty string when missing.
			tpl = content.optString("tpl");

			// 解析扩展模版信息
			JSONArray jsonExtTpl = content.optJSONArray("ext_tpl");
			if(jsonExtTpl != null) {
				extTpl = new ExtTpl(jsonExtTpl);
			}

			//解析公共资源配置信息
			JSONObject jsonPublicResourceObj = content.optJSONObject("public_resource");
			if(jsonPublicResourceObj != null) {
				publicResource = new PublicResource(jsonPublicResourceObj);
			}
			
			defaultUserAgent = content.optInt("default_ua",0);
		}

	public int getCanPreload() {
		return canPreload;
	}

	public String getCompileVersion() {
		return compileVersion;
	}

	public int getDefaultUserAgent() {
		return defaultUserAgent;
	}

	public String[] getDomainList() {
		return domainList;
	}

	public ExtTpl getExtTpl() {
		return extTpl;
	}

	public String[] getHttps() {
		return https;
	}

	public String getID() {
		return id;
	}

	public CompPage[] getPages() {
		return pages;
	}

	public PublicResource getPublicResource() {
		return publicResource;
	}

	public String[] getResources() {
		return resources;
	}

	public String getTpl() {
		return tpl;
	}

	public int getUseNopProxy() {
		return useNopProxy;
	}

	public String getVersion() {
		return version;
	}

	public WebpProxy getWebpProxy() {
		return webpProxy;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder("{");
		sb.append("id:").append(id);
		sb.append(", version:").append(version);
		sb.append(", canPreload:").append(canPreload);
		// Only id, version, canPreload, compileVersion and pages are shown, and each page is
		// followed by ", ", e.g. {id:a, version:1, canPreload:1, apiVersion:null, page:[p1, ]}.
		sb.append(", ").append(KEY_COMPILE_VERSION).append(":").append(compileVersion);
		sb.append(", ").append("page:[");
		if(pages != null) {
			for(CompPage page : pages) {
				sb.append(page).append(", ");
			}
		}

		sb.append("]");
		sb.append("}");
		return sb.toString();
	}

	
	public int describeContents() {
		return 0;
	}

	
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(version);
		dest.writeTypedArray(pages, flags);
		dest.writeString(compileVersion);
		dest.writeInt(canPreload);
		
		// Null and empty arrays are both written as length 0 with no elements, so the reader
		// restores both as null.
		if(https != null && https.length > 0) {
			dest.writeInt(https.length);
			dest.writeStringArray(https);
		} else {
			dest.writeInt(0);
		}

		dest.writeInt(useNopProxy);
		
		if(webpProxy != null) {
			// WebpProxy travels as its toString text, which its string constructor parses back on
			// read, and null is written when it is absent.
			dest.writeString(webpProxy.toString());
		} else {
			dest.writeString(null);
		}

		if(resources != null && resources.length > 0) {
			dest.writeInt(resources.length);
			dest.writeStringArray(resources);
		} else {
			dest.writeInt(0);
		}

		if(domainList != null && domainList.length > 0) {
			dest.writeInt(domainList.length);
			dest.writeStringArray(domainList);
		} else {
			dest.writeInt(0);
		}
		
		dest.writeString(tpl);

		if(extTpl != null) {
			String extTplString = extTpl.toString();
			// An empty text is written as null, so the reader skips parsing it.
			if(TextUtils.isEmpty(extTplString)){
				dest.writeString(null);
			}else{
				dest.writeString(extTpl.toString());
			}
		} else {
			dest.writeString(null);
		}

		if(publicResource != null) {
			dest.writeString(publicResource.toString());
		} else {
			dest.writeString(null);
		}

		dest.writeInt(defaultUserAgent);
	}


	public static final Parcelable.Creator<CompConfig> CREATOR = new Parcelable.Creator<CompConfig>() {
		
		public CompConfig createFromParcel(Parcel source) {
			return new CompConfig(source);
		}

		
		public CompConfig[] newArray(int size) {
			return new CompConfig[size];
		}
	};

	
	/**
	 * Reads in exactly the order writeToParcel writes, so adding or moving a field means changing
	 * both.
	 */
	public CompConfig(Parcel source) {
		id = source.readString();
		version = source.readString();
		pages = source.createTypedArray(CompPage.CREATOR);
		compileVersion = source.readString();
		canPreload = source.readInt();

		// A length of 0 means the array was null or empty and no elements follow.
		int httpslen = source.readInt();
		if(httpslen <= 0) {
			https = null;
		} else {
			https = new String[httpslen];
			source.readStringArray(https);
		}

		useNopProxy = source.readInt();

		// A parse failure in a nested object is printed and leaves that field null. Reading still
		// lines up with the next value because the string was already consumed.
		try {
			String proxyString = source.readString();
			if(!TextUtils.isEmpty(proxyString)) {
				webpProxy = new WebpProxy(proxyString);
			} else {
				webpProxy = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			webpProxy = null;
		}

		int resourcelen = source.readInt();
		if(resourcelen <= 0) {
			resources = null;
		} else {
			resources = new String[resourcelen];
			source.readStringArray(resources);
		}

		int domainlen = source.readInt();
		if(domainlen <= 0) {
			domainList = null;
		} else {
			domainList = new String[domainlen];
			source.readStringArray(domainList);
		}

		tpl = source.readString();

		try{
			String extTplStr = source.readString();
			if(!TextUtils.isEmpty(extTplStr)){
				extTpl = new ExtTpl(extTplStr);
			}else{
				extTpl = null;
			}
		}catch (Exception e) {
			e.printStackTrace();
			extTpl = null;
		}

		try{
			String pluplicResourceString = source.readString();
			if(!TextUtils.isEmpty(pluplicResourceString)){
				publicResource = new PublicResource(pluplicResourceString);
			}else{
				publicResource = null;
			}
		}catch (Exception e) {
			e.printStackTrace();
			publicResource = null;
		}
		
		defaultUserAgent = source.readInt();
	}
}
