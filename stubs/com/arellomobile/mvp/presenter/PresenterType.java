// Stand-in for Moxy, written for this app: a LOCAL presenter belongs to the one target that holds it.
package com.arellomobile.mvp.presenter;

public enum PresenterType {
    LOCAL
}
