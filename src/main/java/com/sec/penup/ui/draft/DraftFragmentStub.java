package com.sec.penup.ui.draft;

public final class DraftFragmentStub {}
