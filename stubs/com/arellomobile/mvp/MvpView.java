// Stand-in for Moxy, written for this app: marks the interfaces a presenter drives.
package com.arellomobile.mvp;

public interface MvpView {
}
