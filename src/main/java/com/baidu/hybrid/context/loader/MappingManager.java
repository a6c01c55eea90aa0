/*
 * Builds a fixed table that maps page names to a host activity and an optional fragment class, and
 * answers whether a page name is known. The table is built on the first mappingSpec() call and
 * reused after that, so isSupport always looks names up in that cached spec.
 */
package com.baidu.hybrid.context.loader;

import com.baidu.hybrid.context.BaseActivity;
import com.baidu.hybrid.context.CompWebActivity;
import com.baidu.hybrid.context.InnerLoaderActivity;
import com.baidu.hybrid.context.loader.model.MappingSpec;
import com.baidu.hybrid.context.loader.model.PageSpec;
import com.baidu.hybrid.provider.page.selectimage.AlbumLoadersFragment;
import com.baidu.hybrid.provider.page.selectimage.AlbumPreViewFragment;

import java.util.ArrayList;
import java.util.List;

public class MappingManager {
  private static final String TAG = "MappingManager";

  private MappingSpec mappingSpec;

  /**
   * Each call builds a new spec with three entries, "component", "albums" and "albumspre", and
   * BaseActivity as the spec's base class; "component" has no fragment class.
   */
  public MappingSpec read() {
    List<PageSpec> items = new ArrayList<>();
    items.add(new PageSpec("component", null, CompWebActivity.class, false));
    items.add(new PageSpec("albums", AlbumLoadersFragment.class, InnerLoaderActivity.class, false));
    items.add(
        new PageSpec("albumspre", AlbumPreViewFragment.class, InnerLoaderActivity.class, false));
    MappingSpec mappingSpec =
        new MappingSpec(BaseActivity.class, items.toArray(new PageSpec[items.size()]));
    return mappingSpec;
  }

  /**
   * The spec is cached per instance, so each MappingManager calls read() at most once unless the
   * field is reset.
   */
  public MappingSpec mappingSpec() {
    if (mappingSpec == null) {
      mappingSpec = read();
    }
    return mappingSpec;
  }

  /**
   * True exactly when the spec's getPage returns a non-null page for the name.
   */
  public boolean isSupport(String pageName) {
    return mappingSpec().getPage(pageName) != null;
  }
}
