/*
 * Declares an empty class with no fields, members or supertype.
 */
package cn.tortaren.www.serbia.entity

class BaseItem
