/*
 * Empty bean type: it declares no fields, methods or constructors, so it carries no data.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

public class GZBean {
}
