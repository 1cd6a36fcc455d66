package com.evsaria.android.interceptor

// The HTTP layer's request and response interceptors, registered at start by NetworkInitializer.
// They carry the maker protocol's steps (encryption, RC4, protobuf, auth and common params),
// which the app's plain-HTTP backend replacement does not use, so the registry only keeps them.
class AccountInterceptor
class AuthRequestInterceptor
class AuthResponseInterceptor
class CommonParamRequestInterceptor
class CommonParamResponseInterceptor
class CommonParamWithoutAuthInterceptor
class DecryptResponseInterceptor
class EncryptRequestInterceptor
class GzipRequestInterceptor
class ProtobufRequestInterceptor
class PublicParamRequestInterceptor
class RC4RequestInterceptor
class RC4ResponseInterceptor
class UriMappingRequestInterceptor
