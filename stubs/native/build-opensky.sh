#!/bin/sh
# Stand-in: builds the opensky native helper stand-in (OpenskySdkHelper.c) as libopenskysdkhelper
# into the folder given (default target/native), with the machine's gcc.
set -e
out=${1:-target/native}
mkdir -p "$out"
jh=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
gcc -shared -fPIC -O2 -I"$jh/include" -I"$jh/include/linux" -o "$out/libopenskysdkhelper.so" "$(dirname "$0")/OpenskySdkHelper.c"
