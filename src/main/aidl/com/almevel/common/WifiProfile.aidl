package com.almevel.common;

parcelable WifiProfile;
