/*
 * Stand-in for libcrypto.1.1 (OpenSSL 1.1, cryptography), which the DRM library needs and which
 * can't be had in the app's form. The DRM loader loads it before libmgtvdrm; the stand-in of
 * libmgtvdrm uses nothing of it, so it offers nothing but its name.
 */
const char standin_library[] = "stand-in for libcrypto.1.1: offers no functions";
