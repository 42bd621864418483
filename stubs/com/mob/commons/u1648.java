// Stand-in for MobSDK's product registry under its obfuscated name (MobSDK is not served): it keeps the products it is told of.
package com.mob.commons;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class u1648 {

    static final Set<String> products = new CopyOnWriteArraySet<>();

    public static void ㅩ(u1b8e product) {
        products.add(product.ⰻ());
    }
}
