/*
 * Declares an empty generic class with two type parameters and no members.
 */
package com.yandex.mobile.ads.impl;

public class as<A, L> {
}
