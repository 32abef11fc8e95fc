/*
 * Fills MovingPathActivity.pathBean from the "pathBean" string extra of the launching intent,
 * parsing it with the SerializationService that ARouter resolves on each inject call. When no such
 * service is registered, the field is left untouched and only an error is logged.
 */
package com.hc.friendtrack.ui.activity.path;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hc.friendtrack.bean.ViewPathBean;

public class MovingPathActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MovingPathActivity substitute = (MovingPathActivity) target;
    if (null != serializationService) {
      substitute.pathBean = serializationService.parseObject(substitute.getIntent().getStringExtra("pathBean"), new TypeWrapper<ViewPathBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'pathBean' in class 'MovingPathActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
