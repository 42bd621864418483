/*
 * ARouter provider interface with one method that takes a list of activity classes.
 */
package com.obraren.tool.router;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;

/**
 * 应用自己的页面：别名模式下把这些页面当作应用的页面
 */
public interface ActivityManagerProvider extends IProvider {

    void setActivityClasses(List<Class<?>> classes);
}
