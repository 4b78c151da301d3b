#!/usr/bin/env bash
# Compiles the whole tree without the pom's exclusion list and prints the compile errors per folder.
# Kotlin errors stop Maven before javac, so a second run then compiles only the Kotlin files in the build.
# BUILD_DIR=/some/dir gives the count a build folder of its own (default: target).
cd "$(dirname "$0")/.."
out=${BUILD_DIR:-target}
mkdir -p "$out"
log=$out/whole-tree.log
mvn -B -Pwhole-tree -DskipTests -Dbuild.dir="$(realpath "$out")" compile > "$log" 2>&1
if grep -q 'kotlin-maven-plugin.*Compilation failure' "$log"; then
    built=$(sed -n 's#.*<kotlin.built>\(.*\)</kotlin.built>.*#\1#p' pom.xml)
    mv "$log" $out/whole-tree-kotlin.log
    mvn -B -Pwhole-tree -DskipTests -Dbuild.dir="$(realpath "$out")" -Dkotlin.sources="$built" compile > "$log" 2>&1
    grep -hE '^\[ERROR\] /.*\.kt: \(' $out/whole-tree-kotlin.log > $out/whole-tree-errors.txt
else
    : > $out/whole-tree-errors.txt
fi
grep -hE '^\[ERROR\] /.*\.java:\[' "$log" >> $out/whole-tree-errors.txt
sort -u $out/whole-tree-errors.txt -o $out/whole-tree-errors.txt
sed -E 's#^\[ERROR\] ##; s#^.*/src/main/java/##; s#^.*/stubs/#stubs/#; s#/[^/]*\.(java|kt):.*##' $out/whole-tree-errors.txt \
    | sort | uniq -c | sort -rn
echo "total: $(wc -l < $out/whole-tree-errors.txt) errors (list: $out/whole-tree-errors.txt)"
