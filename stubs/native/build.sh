#!/bin/sh
# Stand-in: builds the native graphics library stand-in (NativeGraphics.c) under both names the
# engine loads, into the folder given (default target/native), with the machine's gcc.
set -e
out=${1:-target/native}
mkdir -p "$out"
jh=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
for name in NativeGraphics SafeNativeGraphics; do
  gcc -shared -fPIC -O2 -I"$jh/include" -I"$jh/include/linux" -o "$out/lib$name.so" "$(dirname "$0")/NativeGraphics.c"
done
