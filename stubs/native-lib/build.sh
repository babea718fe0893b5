#!/usr/bin/env bash
# Builds the native-lib stand-in (native-lib.c) with gcc and the JDK's JNI headers into $1.
set -euo pipefail
out=$1
java_home=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p "$out"
gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" \
  "$(dirname "$0")/native-lib.c" -o "$out/libnative-lib.so"
