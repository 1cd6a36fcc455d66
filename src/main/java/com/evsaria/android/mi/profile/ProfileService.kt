package com.evsaria.android.mi.profile

/** The name ProfileModule registers the profile service under. */
interface ProfileService : IProfileService
