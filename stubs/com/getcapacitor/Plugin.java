/*
 * Stand-in for Capacitor's Plugin base class: the type that the Bridge registers.
 */
package com.getcapacitor;

public class Plugin {}
