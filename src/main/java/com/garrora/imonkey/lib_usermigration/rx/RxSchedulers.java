package com.garrora.imonkey.lib_usermigration.rx;

import io.reactivex.i_2;

/**
 * RxSchedulers：rx线程切换
 */
public class RxSchedulers {

    public static <T> i_2<T, T> schedulers() {
        return upstream -> upstream.b(io.reactivex.h.b_2.b()).a(io.reactivex.a.b.b_2.a());
    }

}
