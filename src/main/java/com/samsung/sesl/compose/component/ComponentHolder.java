package com.samsung.sesl.compose.component;

public abstract class ComponentHolder {
}
