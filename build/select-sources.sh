#!/bin/bash
# Copies the app's sources (src/main/java) to target/app-src, less the files named in build/left-out.txt:
# the first-commit files that can't compile yet. A line there is "path/under/src/main/java: what it waits for";
# bringing a file into the build is deleting its line.
set -euo pipefail
BASE=${1:?basedir}; OUT=$BASE/target/app-src
rm -rf "$OUT"; mkdir -p "$OUT"
cp -a "$BASE/src/main/java/." "$OUT/"
[ -f "$BASE/build/left-out.txt" ] || exit 0
{ grep -v '^\s*\(#\|$\)' "$BASE/build/left-out.txt" || true; } | sed 's/: .*//' | while IFS= read -r f; do
  [ -e "$OUT/$f" ] || { echo "select-sources: $f in left-out.txt is not in src/main/java" >&2; exit 1; }
  rm "$OUT/$f"
done
echo "select-sources: $(find "$OUT" -type f | wc -l) of $(find "$BASE/src/main/java" -type f | wc -l) source files in the build"
