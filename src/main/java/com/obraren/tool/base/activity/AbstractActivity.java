/*
 * Base activity generic over a ViewBinding; onCreate runs a fixed order of router injection,
 * creating the binding, setting the content view, then initView and initData.
 */
package com.obraren.tool.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 页面基类：注入路由参数，以 ViewBinding 的根视图为内容，再初始化视图与数据
 */
public abstract class AbstractActivity<B extends ViewBinding> extends AppCompatActivity {

    protected B binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before the subclass hooks, so ARouter @Autowired fields are already
        // filled when initView and initData read them.
        ARouter.getInstance().inject(this);
        binding = getBinding(getLayoutInflater());
        // binding is set only here, so subclasses must not use it before super.onCreate has run.
        setContentView(binding.getRoot());
        initView();
        initData();
    }

    protected abstract B getBinding(@NonNull LayoutInflater inflater);

    protected abstract void initView();

    protected abstract void initData();
}
