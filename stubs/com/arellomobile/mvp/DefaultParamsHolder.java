// Stand-in for Moxy, written for this app: the params holder the generated binders name; this
// app's presenters take no parameters.
package com.arellomobile.mvp;

public class DefaultParamsHolder {
}
