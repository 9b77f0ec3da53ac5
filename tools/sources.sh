#!/bin/bash
# Called by the Maven build (generate-sources): copies src/main/java and stubs/ into one source root,
# leaving out the first-commit files listed in build-excluded.txt (those that do not compile yet).
# usage: sources.sh <basedir> <out dir>
set -euo pipefail
BASE=$1; OUT=$2
rm -rf "$OUT"; mkdir -p "$OUT"
cp -rp "$BASE/src/main/java/." "$OUT/"
[ -d "$BASE/stubs" ] && cp -rp "$BASE/stubs/." "$OUT/"
if [ -f "$BASE/build-excluded.txt" ]; then
  grep -v '^\s*\(#\|$\)' "$BASE/build-excluded.txt" | while read -r f; do rm -f "$OUT/${f#src/main/java/}"; done
fi
