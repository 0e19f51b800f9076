/*
 * Declares one no-argument hook whose behaviour lies wholly with the class that implements it.
 */
package com.alex.develop.education.pigpolly;

public interface ActionResolver {
    void showOrLoadInterstital();
}
