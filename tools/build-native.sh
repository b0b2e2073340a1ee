#!/bin/bash
# Builds the stand-ins of the app's native libraries: each folder stubs/native/<name> becomes
# lib<name>.so in <out>, compiled by the machine's gcc against the JDK's JNI headers. The tests and
# the start command find them through java.library.path.
# usage: build-native.sh <root> <java.home> <out>
set -euo pipefail
root=$1; jdk=$2; out=$3
mkdir -p "$out"
for dir in "$root"/stubs/native/*/; do
  compgen -G "$dir*.c" >/dev/null || continue
  name=$(basename "$dir")
  gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$out/lib$name.so" "$dir"*.c
done
