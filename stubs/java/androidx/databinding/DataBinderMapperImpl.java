// Stand-in for the root mapper that data binding generates per app (the databinding runtime and its
// generator are not served by Maven Central). Like the generated one, it lists the mappers of every
// module and merges them with their collectDependencies(), asking each in turn. The modules join the
// build at different times, so each mapper is named by class and added once it is on the class path.
package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class DataBinderMapperImpl extends DataBinderMapper {
  private static final String[] MODULE_MAPPERS = {
      "com.garlano.seller.baseui.DataBinderMapperImpl",
      "com.garlano.sdds_component.SddsComponentDataBinderMapper",
      "com.garlano.seller.order.OrderDataBinderMapper",
      "com.garlano.selleroauth.SellerOauthDataBinderMapper",
      "com.garlano.sellerwallet.WalletDataBinderMapper",
      "vn.garlano.sellerwallet.SellerWalletDataBinderMapper",
      "vn.garlano.video_sku_sdk.SdkDataBinderMapper",
      "app.chat.binding.ChatDataBinderMapper"};

  private final Set<Class<?>> existingMappers = new HashSet<>();
  private final List<DataBinderMapper> mappers = new ArrayList<>();

  DataBinderMapperImpl() {
    for (String name : MODULE_MAPPERS) {
      try {
        addMapper((DataBinderMapper) Class.forName(name).getDeclaredConstructor().newInstance());
      } catch (ClassNotFoundException notBuilt) {
        // that module is not in this build
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
    }
  }

  private void addMapper(DataBinderMapper mapper) {
    if (existingMappers.add(mapper.getClass())) {
      mappers.add(mapper);
      for (DataBinderMapper dependency : mapper.collectDependencies()) {
        addMapper(dependency);
      }
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    for (DataBinderMapper mapper : mappers) {
      ViewDataBinding result = mapper.getDataBinder(component, view, layoutId);
      if (result != null) {
        return result;
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    for (DataBinderMapper mapper : mappers) {
      ViewDataBinding result = mapper.getDataBinder(component, views, layoutId);
      if (result != null) {
        return result;
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    for (DataBinderMapper mapper : mappers) {
      int layoutId = mapper.getLayoutId(tag);
      if (layoutId != 0) {
        return layoutId;
      }
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    for (DataBinderMapper mapper : mappers) {
      String name = mapper.convertBrIdToString(id);
      if (name != null) {
        return name;
      }
    }
    return null;
  }
}
