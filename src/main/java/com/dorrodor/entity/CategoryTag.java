package com.dorrodor.entity;

/**
 *@function 分类标签
 */
public class CategoryTag {
    
}
